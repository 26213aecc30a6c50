/*
 * HandlerThread whose OS priority is chosen when it is constructed. It uses background priority
 * when PriorityThread.useBackgroundPriority is set and default priority otherwise, unless the
 * caller passes a priority directly.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class PriorityHandlerThread extends HandlerThread {
  private static final String TAG = null;

  public PriorityHandlerThread(String name) {
    super(name, shouldUseBackgroundPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
  }

  /**
   * Reads the shared flag at construction time, so changing the flag later does not affect threads
   * already created. The decision is logged together with the thread name.
   */
  private static boolean shouldUseBackgroundPriority(String name) {
    boolean ret = PriorityThread.useBackgroundPriority;
    VLog.d(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 198),
        u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 179) + ret
            + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 134) + name);
    return ret;
  }

  public PriorityHandlerThread(String name, int priority) {
    super(name, priority);
  }
}
