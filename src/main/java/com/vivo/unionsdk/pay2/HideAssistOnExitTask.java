/*
 * Logs a message, then asks the manager to send its hide-assist command for the app package it
 * holds, with a delay of 0 ms.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.core.internal.text.codec.StringDecoder;
import ServiceLocator.core.internal.text.codec.StringDecoder2;

public class HideAssistOnExitTask implements Runnable {
   public final SdkManager manager;

   public HideAssistOnExitTask(SdkManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      Logger.d(StringDecoder2.decode(new byte[0], 113), StringDecoder.decode(new byte[0], 118));
      SdkManager.sendHideAssistCommand(this.manager, SdkManager.getAppPackage(this.manager), 0L, StringDecoder.decode(new byte[0], 15));
   }
}
