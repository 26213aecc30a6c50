/*
 * Runs tasks on one background looper thread that is created and started when the class loads.
 * Callers post runnables to it, either plainly, after a delay, or replacing an earlier pending one
 * with the same what code, and can cancel them before they run.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class BackgroundRunner {
    private static HandlerThread thread;
    private static Handler handler;
    
    public interface Callback2 {
        void onResult(Object message);
    }

    static {
        thread = new PriorityHandlerThread(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 18));
        thread.start();
        handler = new Handler(thread.getLooper());
    }
    
    /**
     * Removes any pending message with the same what before sending, so only the newest runnable
     * for that code stays queued.
     */
    public static void postWithWhat(int arg1, Runnable r) {
        handler.removeMessages(arg1);
        Message msg = Message.obtain(handler, r);
        msg.what = arg1;
        msg.sendToTarget();
    }
    
    public static void post(Runnable r) {
        postDelayedAtPriority(r, 0, Thread.NORM_PRIORITY);
    }

    public static void postAtPriority(Runnable r, int priority) {
        postDelayedAtPriority(r, 0, priority);
    }
    
    /**
     * Sets the Java priority of the shared thread on every call. When called from that thread
     * itself, the task runs inline and delayMillis has no effect; otherwise it is queued after the
     * delay.
     */
    public static void postDelayedAtPriority(final Runnable r, long delayMillis, int priority) {
        thread.setPriority(priority);
        if (thread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            handler.postDelayed(r, delayMillis);
        }
    }
    
    public static void cancel(Runnable r) {
        handler.removeCallbacks(r);
    }
}
