/*
 * Lazily creates one PrefsStore over private SharedPreferences taken from the AdManager context
 * and writes strings to it. If that context is null when the instance is first made, prefs stays
 * null for the instance's lifetime and both methods silently return.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;

import ServiceLocator.strings.codec.internal.decoder.StringDecoder;
import ServiceLocator.strings.codec.internal.decoder.StringDecoder2;

public class PrefsStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static PrefsStore instance;
    private SharedPreferences prefs;

    private PrefsStore() {
        if (AdManager.getInstance().getContext() != null) {
            prefs = AdManager.getInstance().getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 29), Context.MODE_PRIVATE);
        }
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }


    public void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        // commit writes synchronously and blocks the caller until the value is stored.
        prefs.edit().putString(key, value).commit();
    }


    public void clearStoredValue() {
        if (prefs == null) {
            return;
        }
        String v = prefs.getString(StringDecoder2.decode(new byte[]{},
                54), "");
        // Writes the empty string only when the value read is non-empty, avoiding a commit when
        // nothing is set.
        if (!TextUtils.isEmpty(v)) {
            prefs.edit().putString(StringDecoder.decode(new byte[]{},
                    148), "").commit();
        }
    }
}
