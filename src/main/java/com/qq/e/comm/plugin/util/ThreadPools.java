/*
 * Holds three shared executors, created when the class is first loaded, each naming its threads
 * with a fixed string. The cached pool grows on demand and reuses idle threads. The single
 * executor runs tasks one at a time in submission order. The scheduled executor runs delayed or
 * periodic tasks on one thread.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.StringDecoder2;

public class ThreadPools {
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Every thread in this pool gets the same name, so its threads can't be told apart by
            // name.
            return new Thread(r, StringDecoder2.decode(new byte[]{}, 136));
        }
    });

    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 227));
        }
    });

    /**
     * All scheduled tasks share one thread, so a long-running task delays the tasks scheduled
     * after it.
     */
    public static final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoder.decode(new byte[]{}, 40));
                }
            });
}
