/*
 * Central access point for background work: a lazily created singleton that owns a growable thread
 * pool and a map of named handler threads. Posting to a name creates a PriorityHandlerThread and
 * an IdleQuitHandler on first use. Once idle, that handler calls quitHandler, which removes it, so
 * the next post to the name starts a fresh thread. Methods that touch the map are synchronized on
 * the instance, so creation and removal never interleave.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class ThreadManager {

    /**
     * Keyed by thread name; there is at most one live handler per name, because entries are added
     * and removed only under the instance lock.
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();
    private static ThreadManager instance;
    private final ExecutorService executor;
    private static final String TAG = u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 5);
    // shrink after IDLE, shut down if not used for a while
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    /**
     * Numbers threads from 1 upward across the whole pool so each name is distinct. Threads are
     * built as PriorityThread so the background-priority flag applies to them.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new PriorityThread(r,
                    u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 138) + threadNumber.getAndIncrement());
        }
    };

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so each execute hands its task to an idle thread or
        // starts a new one. With an unbounded maximum, the thread count grows with the number of
        // concurrent tasks. allowCoreThreadTimeOut lets even the four core threads exit after ten
        // idle seconds.
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            workQueue, threadFactory);
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private synchronized Handler getOrCreateHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 101),
                    u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 134) + name);
            HandlerThread thread = new PriorityHandlerThread(name);
            thread.start();
            // getLooper waits until the new thread has prepared its looper, so the handler is
            // bound to a live looper before it is stored.
            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void quitHandler(String name) {
        VLog.d(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 133),
                u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 229) + name);
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            // quitSafely lets messages that are already due finish before the loop ends, and drops
            // messages scheduled for later.
            handler.getLooper().quitSafely();
        }
    }

    public synchronized void post(Runnable runnable, String name) {
        getOrCreateHandler(name).post(runnable);
    }

    public synchronized void postDelayed(Runnable runnable, String name, long delay) {
        getOrCreateHandler(name).postDelayed(runnable, delay);
    }

    /**
     * Cancels any pending message with the same what on that handler first, so only this runnable
     * remains queued for that code.
     */
    public synchronized void postReplacing(Runnable runnable, String name, int what) {
        Handler handler = getOrCreateHandler(name);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public synchronized void postReplacingDelayed(Runnable runnable, String name, int what, long delay) {
        Handler handler = getOrCreateHandler(name);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * Runs the task on the shared pool rather than on a named handler thread.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
