/*
 * Sends Runnables to one of four targets: the main-thread Handler, one background HandlerThread, a
 * four-thread pool and a two-thread pool. Each target is a static field of its own nested holder
 * class, so Java creates it the first time that holder class is used. The public static helpers
 * pick a target. executeOffMain and runOnMain compare the caller's Looper with the main Looper to
 * decide between running the command inline and handing it off.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class ThreadUtils {

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        MainHandler.getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void postWorkDelayed(Runnable runnable, long delayMillis) {
        // Removing the Runnable before posting it means re-posting the same Runnable replaces its
        // pending run instead of queueing a second one, so rapid calls collapse into a single
        // delayed run.
        WorkThread.getWorkHandler().removeCallbacks(runnable);
        WorkThread.getWorkHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeMainCallbacks(Runnable runnable) {
        MainHandler.getMainHandler().removeCallbacks(runnable);
    }

    public static void executeOnPool(Runnable command) {
        ThreadPool.getPool().execute(command);
    }

    public static void executeOnSmallPool(Runnable command) {
        SmallThreadPool.getSmallPool().execute(command);
    }

    public static void executeOffMain(Runnable command) {
        // Called on the main thread, the command goes to the four-thread pool; called on any other
        // thread, it runs inline before this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadPool.getPool().execute(command);
        } else {
            command.run();
        }
    }

    public static void runOnMain(Runnable command) {
        // On the main thread the command runs at once; on any other thread it is queued and runs
        // later on main.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            command.run();
        } else {
            MainHandler.getMainHandler().post(command);
        }
    }

    public static void cancelMainTask(Runnable task) {
        MainHandler.getMainHandler().removeCallbacks(task);
    }

    public static class MainHandler {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return handler;
        }
    }

    public static class ThreadPool {
        /**
         * Core and maximum sizes are both 4, and the LinkedBlockingDeque has no capacity limit, so
         * tasks beyond four wait in the queue instead of starting new threads.
         */
        private static final ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(4, 4, 15L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(),
                        new NamedThreadFactory(StringDecoder2.decode(new byte[]{}, 156)));

        public static ThreadPoolExecutor getPool() {
            return threadPoolExecutor;
        }
    }

    public static class SmallThreadPool {
        /**
         * Same shape as ThreadPool with two threads, so work sent here does not compete with the
         * four-thread pool.
         */
        private static final ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(2, 2, 15L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(),
                        new NamedThreadFactory(StringDecoder2.decode(new byte[]{}, 188)));

        public static ThreadPoolExecutor getSmallPool() {
            return threadPoolExecutor;
        }
    }

    public static class WorkThread {
        private static final HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 151));
        private static Handler handler;

        static {
            // The thread must be started before getLooper is called, because getLooper only
            // returns a Looper once the thread is running; the handler is then bound to that
            // Looper.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getWorkHandler() {
            return handler;
        }
    }
}
