/*
 * Runnable that logs the running thread's name and then calls SdkInitializer.init on that thread.
 */
package com.qq.e.comm.plugin.util;

import ServiceLocator.core.strings.codec.impl.StringDecoder2;

public final class SdkInitTask
    implements Runnable {
  @Override
  public void run() {
    Logger.log(StringDecoder2.dbHelper(new byte[]{}, 221),
        new Object[]{Thread.currentThread().getName()});
    SdkInitializer.init();
  }
}
