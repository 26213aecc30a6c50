package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.StringDecoder2;

public class A {
    private static final ExecutorService a = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder2.decode(new byte[]{}, 136));
        }
    });

    public static final ExecutorService b = a;

    public static final ExecutorService c = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 227));
        }
    });

    private static final ScheduledExecutorService d =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoder.decode(new byte[]{}, 40));
                }
            });

    public static final ScheduledExecutorService e = d;
}
