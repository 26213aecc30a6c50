/*
 * Forwards a named union command to the server for the calling app's package, but only after the
 * manager's login check passes. When getInstalledVersionCode reports 640 or lower, the command is
 * not sent and the callback is answered at once. Otherwise the callback is stored in the manager's
 * callback map under the command name before the command goes out.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.CommonUtils;

import ServiceLocator.core.internal.text.codec.StringDecoder;
import ServiceLocator.core.internal.text.codec.StringDecoder2;

public class CommandSendTask implements Runnable {
   public final String commandName;
   public final Context context;
   public final VivoCallback callback;
   public final SdkManager manager;
   public final String commandParams;

   public CommandSendTask(SdkManager manager, Context context, VivoCallback callback, String commandName, String commandParams) {
      this.manager = manager;
      this.context = context;
      this.callback = callback;
      this.commandName = commandName;
      this.commandParams = commandParams;
   }

   @Override
   public void run() {
      // If the login check fails, nothing is sent and the callback is not invoked by this task.
      if (SdkManager.checkLoginWithPrompt(this.manager)) {
         // Installed versions up to 640 do not support union commands
         if (CommonUtils.getInstalledVersionCode(this.context, StringDecoder2.decode(new byte[0], 59)) <= 640) {
            this.callback.onCallbackResult(this.commandName, StringDecoder.decode(new byte[0], 193), "");
            return;
         }

         // The map is keyed by command name, so a second command with the same name replaces the
         // callback stored for the first.
         SdkManager.getCallbackMap(this.manager).put(this.commandName, this.callback);
         VivoUnionCommand command = new VivoUnionCommand();
         command.setCommandParams(this.commandName, this.commandParams);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
      }

   }
}
