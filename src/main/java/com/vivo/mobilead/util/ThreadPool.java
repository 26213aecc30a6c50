package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Runs work on the SDK's shared pool ({@link ThreadUtils.ThreadPool}). */
public class ThreadPool {

    public static void execute(Runnable command) {
        ThreadUtils.executeOnPool(command);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return ThreadUtils.ThreadPool.getPool().submit(task);
    }
}
