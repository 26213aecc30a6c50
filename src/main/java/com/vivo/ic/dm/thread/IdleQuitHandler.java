/*
 * Handler that quits its own looper thread after a stretch with no work. Each non-quit send
 * records the latest scheduled time and cancels any pending quit. After each dispatch, once no
 * later work is scheduled, a quit message is queued ten seconds out. When that quit message
 * arrives, it asks ThreadManager to drop and quit this named handler, and from then on it stops
 * rescheduling.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

/**
 * Do quit when no message received during a period.
 */
public class IdleQuitHandler extends Handler {

    private static final String TAG = null;
    private static final boolean ENABLED = true;

    private static final int QUIT_MESSAGE = -27;
    private static final int IDLE_TIMEOUT_MS = 10000;

    private final String threadName;
    /**
     * Latest uptime at which a non-quit message is scheduled; -1 until the first send.
     */
    private long pendingTime = -1;
    private boolean quitted = false;

    public IdleQuitHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 186));
    }

    private void scheduleQuitIfIdle() {
        if (quitted) {
            return;
        }

        // Negative while a later message is still scheduled, so no quit is queued yet. For
        // example, if another message is due 5000 ms ahead, idleTime stays below zero until that
        // message dispatches.
        long idleTime = SystemClock.uptimeMillis() - pendingTime;
        log(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 2) + idleTime
                + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 39));

        if (idleTime >= 0) {
            removeMessages(QUIT_MESSAGE);
            sendEmptyMessageDelayed(QUIT_MESSAGE, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 174) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuitIfIdle(); // called after handleMessage
    }

    @Override
    public void handleMessage(Message msg) {
        log(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 214) + msg.what);
        if (msg.what == QUIT_MESSAGE) {
            // ThreadManager removes this handler from its map and quits its looper. Setting
            // quitted afterwards stops scheduleQuitIfIdle from queuing another quit.
            ThreadManager.getInstance().quitHandler(threadName);
            removeMessages(QUIT_MESSAGE);
            quitted = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 33) + msg.what);
        if (msg.what != QUIT_MESSAGE) { // ignore QUIT_MESSAGE
            // Only a later scheduled time raises pendingTime and cancels the pending quit, because
            // new work means the thread is no longer idle.
            if (pendingTime < uptimeMillis) {
                pendingTime = uptimeMillis;
                removeMessages(QUIT_MESSAGE);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String s) {
        if (ENABLED) {
            s = threadName + u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 132) + s;
            VLog.d(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 95), s);
        }
    }
}
