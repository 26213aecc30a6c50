/*
 * Logs its index, then calls isSelfCheck on the manager's account manager and discards any result.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.core.internal.text.codec.StringDecoder2;

public class IndexedTask implements Runnable {
   public final SdkManager manager;
   public final int index;

   public IndexedTask(SdkManager manager, int index) {
      this.manager = manager;
      this.index = index;
   }

   @Override
   public void run() {
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder2.decode(new byte[0], 223));
      // The index is fixed at construction and appears only in the log text; it does not change
      // what run does.
      message.append(this.index);
      Logger.d(StringDecoder2.decode(new byte[0], 14), message.toString());
      SdkManager.getAccountManager(this.manager).isSelfCheck();
   }
}
