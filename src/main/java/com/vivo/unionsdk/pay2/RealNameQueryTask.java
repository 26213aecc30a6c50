/*
 * Asks the server for real-name information once the login check passes, and stores the caller's
 * callback in the manager first. If the version check reports a version from 1 to 639, the query
 * is not sent. In that case the callback held by the manager gets onGetRealNameInfoFailed and is
 * then cleared.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.CommonUtils;

import ServiceLocator.core.internal.text.codec.StringDecoder;

public class RealNameQueryTask implements Runnable {
   public final VivoRealNameInfoCallback callback;
   public final SdkManager manager;
   public final Activity activity;

   public RealNameQueryTask(SdkManager manager, VivoRealNameInfoCallback callback, Activity activity) {
      this.manager = manager;
      this.callback = callback;
      this.activity = activity;
   }

   @Override
   public void run() {
      if (SdkManager.checkLoginWithPrompt(this.manager)) {
         SdkManager.setRealNameInfoCallback(this.manager, this.callback);
         int versionCode = CommonUtils.getInstalledVersionCode(this.activity, StringDecoder.decode(new byte[0], 59));
         // Installed versions below 640 cannot answer the real-name query
         if (versionCode > 0 && versionCode < 640) {
            if (SdkManager.getRealNameCallback(this.manager) != null) {
               SdkManager.getRealNameCallback(this.manager).onGetRealNameInfoFailed();
               // Clearing it after the failure report leaves no callback in the manager for any
               // later result.
               SdkManager.setRealNameInfoCallback(this.manager, (VivoRealNameInfoCallback)null);
            }
         } else {
            GetRealNameInfoCommand command = new GetRealNameInfoCommand();
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
         }
      }

   }
}
