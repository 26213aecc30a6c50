/*
 * Watches package broadcasts and, for one specific package and two specific actions, schedules the
 * manager's refresh task 500 ms later on its handler. The package name comes from the
 * scheme-specific part of the intent's data URI. Each matching event cancels any refresh that is
 * still pending before it posts a new one.
 */
package com.vivo.unionsdk.pay2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.core.internal.text.codec.StringDecoder;
import ServiceLocator.core.internal.text.codec.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {
   public final SdkManager manager;

   public PackageChangeReceiver(SdkManager manager) {
      this.manager = manager;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Uri data = intent.getData();
      String packageName;
      // An intent without data gives a null package name. That name never matches, because equals
      // is called on the constant rather than on the name.
      if (data != null) {
         packageName = data.getSchemeSpecificPart();
      } else {
         packageName = null;
      }

      StringBuilder message = new StringBuilder();
      message.append(StringDecoder2.decode(new byte[0], 22));
      message.append(action);
      message.append(StringDecoder.decode(new byte[0], 207));
      message.append(packageName);
      Logger.d(StringDecoder2.decode(new byte[0], 247), message.toString());
      if (StringDecoder.decode(new byte[0], 245).equals(packageName)) {
         // Any other action for the matching package is ignored.
         if (!StringDecoder.decode(new byte[0], 176).equals(action) && !StringDecoder.decode(new byte[0], 54).equals(action)) {
            return;
         }

         // Debounce: restart the delayed refresh on every matching package event
         SdkManager.getHandler(this.manager).removeCallbacks(SdkManager.getRefreshTask(this.manager));
         // Several quick events for the package therefore lead to a single refresh, 500 ms after
         // the last of them.
         SdkManager.getHandler(this.manager).postDelayed(SdkManager.getRefreshTask(this.manager), 500L);
      }

   }
}
