/*
 * Stores the cached token, its timestamp and two lifetime limits in one SharedPreferences
 * instance, each under its own key. Getters fall back to fixed defaults when a key is absent.
 * Setters commit with apply, so values change in memory at once while the disk write happens
 * later. TokenResolver reads these values and ConfigFetcher writes them.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import ServiceLocator.core.internal.text.codec.StringDecoder2;
import ServiceLocator.core.internal.text.codec.StringDecryptorB;

public class CacheStore {

    @NonNull
    private SharedPreferences prefs;

    private CacheStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A null prefs argument selects the shared instance from PrefsHolder.
     */
    public static CacheStore create(Context context, @Nullable SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsHolder.getPrefs(context);
        }
        return new CacheStore(prefs);
    }

    private SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Default 4 * 60 * 60 = 14400, which TokenResolver compares with an age in seconds, so four
     * hours.
     */
    public long getRefreshInterval() {
        return getPreferences().getLong(StringDecoder2.decode(new byte[]{},
                203), 4 * 60 * 60L);
    }

    @Nullable
    public String getToken() {
        return getPreferences().getString(StringDecryptorB.decode(new byte[]{},
                87), null);
    }

    /**
     * Returns 0 when unset, which makes any stored token look very old.
     */
    public long getTimestamp() {
        return getPreferences().getLong(StringDecoder2.decode(new byte[]{},
                169), 0L);
    }

    /**
     * Non-positive values mean not supplied. With maxAge -1 and refInterval 7200 only the second
     * value is written. If both are non-positive, no editor is opened.
     */
    public void saveLimits(long maxAge, long refInterval) {
        if (maxAge <= 0 && refInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if (maxAge > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{},
                    33), maxAge);
        }
        if (refInterval > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{},
                    181), refInterval);
        }
        editor.apply();
    }

    public void saveTimestamp(long timeStamp) {
        getPreferences().edit().putLong(StringDecoder2.decode(new byte[]{},
                103), timeStamp).apply();
    }

    /**
     * Default 8 * 60 * 60 = 28800 seconds, eight hours.
     */
    public long getMaxAge() {
        return getPreferences().getLong(StringDecryptorB.decode(new byte[]{},
                178), 8 * 60 * 60L);
    }

    /**
     * Both values go through one editor and are applied together.
     */
    public void saveToken(String token, long timeStamp) {
        getPreferences().edit().putString(StringDecoder2.decode(new byte[]{},
                228), token).putLong(StringDecryptorB.decode(new byte[]{},
                17), timeStamp).apply();
    }

}
