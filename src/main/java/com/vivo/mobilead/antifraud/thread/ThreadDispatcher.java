/*
 * Keeps one Handler per integer thread type: background HandlerThreads for types 1, 2, 4, 6 and 7,
 * and the main looper for type 3. A map from thread id back to type lets code ask which type it
 * runs on. Callers get the singleton through getInstance and post Runnables by type. quitAll stops
 * the background loopers and drops the instance, so the next getInstance builds fresh threads.
 * Both collections are filled only in the constructor and cleared only in quitAll.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import protect.strings.codec.internal.decode.StringDecoder2;

public class ThreadDispatcher {
    private static ThreadDispatcher instance = null;
    private static String namePrefix = "";
    private static int TYPE_ONE = 1;
    private static int TYPE_TWO = 2;
    private static int TYPE_THREE = 3;
    private static int TYPE_FOUR = 4;
    private static int TYPE_SIX = 6;
    private static int TYPE_SEVEN = 7;
    /**
     * Type 3 is left out because the main looper is registered separately; no type 5 handler
     * exists, so posts for 5 do nothing.
     */
    private static int[] THREAD_TYPES = new int[]{ TYPE_ONE, TYPE_TWO, TYPE_FOUR, TYPE_SIX, TYPE_SEVEN };
    private Map<Long, Integer> threadIdToType = new HashMap<Long, Integer>();
    private SparseArray<Handler> handlers = new SparseArray<Handler>();

    private ThreadDispatcher() {
        for (int type : THREAD_TYPES) {
            // background threads
            HandlerThread handlerThread = new HandlerThread(StringDecoder2.dbHelper(new byte[]{}, 198) + type);
            handlerThread.start();
            // getLooper waits until the started thread has prepared its looper, which is why start
            // must come first.
            Handler handler = new Handler(handlerThread.getLooper());
            threadIdToType.put(handlerThread.getLooper().getThread().getId(), type);
            handlers.put(type, handler);
        }

        // main looper
        Handler handler = new Handler(Looper.getMainLooper());
        threadIdToType.put(handler.getLooper().getThread().getId(), TYPE_THREE);
        handlers.put(TYPE_THREE, handler);
    }

    private int typeOf(final long threadId) {
        return threadIdToType.get(threadId);
    }

    public static synchronized void quitAll() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> item : instance.threadIdToType.entrySet()) {
                long threadId = item.getKey();
                if (threadId == handler.getLooper().getThread().getId()) {
                    // do not remove main thread
                    continue;
                }
                int type = item.getValue();
                Handler childHandler = instance.handlerFor(type);
                // Pending messages are dropped before the looper is told to quit.
                childHandler.removeCallbacksAndMessages(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // quitSafely still delivers messages already due; the older quit discards
                    // everything pending.
                    childHandler.getLooper().quitSafely();
                } else {
                    childHandler.getLooper().quit();
                }
            }
            instance.threadIdToType.clear();
            instance.handlers.clear();
            // The next getInstance call creates a new set of threads.
            instance = null;
        }
    }

    public static ThreadDispatcher getInstance() {
        // This uses the same class lock as quitAll, so creation and teardown never interleave.
        synchronized (ThreadDispatcher.class) {
            if (instance == null) {
                synchronized (ThreadDispatcher.class) {
                    if (instance == null) {
                        instance = new ThreadDispatcher();
                    }
                }
            }

            return instance;
        }
    }

    public final int currentType() {
        // This only works on one of the six registered threads; for any other thread get returns
        // null and unboxing throws NullPointerException.
        return threadIdToType.get(Thread.currentThread().getId());
    }

    public final Handler handlerFor(final int type) {
        return handlers.get(type);
    }

    public final void post(Runnable run, final int type) {
        post(run, type, false, 0, false);
    }

    public final void post(Runnable run, final int type, final long delay, final boolean clearAll) {
        post(run, type, false, delay, clearAll);
    }

    /**
     * With preferCurrent set, run goes to the queue front and delay is ignored. clearAll first
     * removes pending posts of the same run: calling post(r, 1, 500, true) twice runs r once, 500
     * ms after the second call.
     */
    public final void post(Runnable run, final int type, boolean preferCurrent, long delay, boolean clearAll) {
        Handler handler;
        handler = handlerFor(type);
        // An unregistered type, or any type after quitAll cleared the handlers, silently posts
        // nothing.
        if (handler == null) {
            return;
        }

        if (clearAll) {
            handler.removeCallbacks(run);
        }

        if (preferCurrent) {
            handler.postAtFrontOfQueue(run);
        } else {
            handler.postDelayed(run, delay);
        }
    }
}
