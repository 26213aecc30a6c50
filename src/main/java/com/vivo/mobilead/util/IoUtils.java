package com.vivo.mobilead.util;

import java.io.Closeable;

public class IoUtils {

    /** Closes each one that is there, ignoring failures. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
        }
    }
}
