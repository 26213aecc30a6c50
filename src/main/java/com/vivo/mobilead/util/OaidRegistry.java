package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.oaid.source.ContentProviderOaidSource;
import com.vivo.mobilead.oaid.source.ReflectOaidSource;

/** Asks the first available OAID source of the device (content provider, then reflection) off the main thread. */
public class OaidRegistry {

    public static void registerCallback(final Context context, final OaidCallback callback) {
        ThreadPool.execute(() -> {
            for (OaidSource source : new OaidSource[]{new ContentProviderOaidSource(context), new ReflectOaidSource(context)}) {
                if (source.isAvailable()) {
                    source.requestOaid(callback);
                    return;
                }
            }
            callback.onOaidError(new OaidException("no OAID source on this device"));
        });
    }
}
