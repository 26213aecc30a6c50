package com.vivo.mobilead.antifraud.device.identifier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** A vendor's way of reading the device id; subclasses give it as {@link #getId()} or {@link #getDeviceId()}. */
public abstract class IdProvider {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public String getId() {
        return "";
    }

    public String getDeviceId() {
        return getId();
    }

    /** The id, or "" when it takes longer than the given time. */
    public String getDeviceIdWithTimeout(long millis) {
        Future<String> future = EXECUTOR.submit(this::getDeviceId);
        try {
            String id = future.get(millis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
