/*
 * Thread that lowers its own OS priority to background at the start of run when the shared static
 * flag is set, then runs normally. Its constructors only forward to Thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class PriorityThread extends Thread {
  private static final String TAG = u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 234);
  /**
   * Shared switch that is read here when a thread starts running and by PriorityHandlerThread when
   * a thread is constructed.
   */
  public static boolean useBackgroundPriority;

  @Override
  public void run() {
    if (useBackgroundPriority) {
      // If the priority change fails, the failure is logged at info level and the task still runs
      // at its inherited priority.
      try {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      } catch (Exception e) {
        VLog.i(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 108),
            u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 226) + e.getMessage());
      }
    }
    super.run();
  }

  public PriorityThread() {
  }

  public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
    super(group, target, name, stackSize);
  }

  public PriorityThread(Runnable target) {
    super(target);
  }

  public PriorityThread(ThreadGroup group, Runnable target) {
    super(group, target);
  }

  public PriorityThread(String name) {
    super(name);
  }

  public PriorityThread(ThreadGroup group, String name) {
    super(group, name);
  }

  public PriorityThread(Runnable target, String name) {
    super(target, name);
  }

  public PriorityThread(ThreadGroup group, Runnable target, String name) {
    super(group, target, name);
  }
}
