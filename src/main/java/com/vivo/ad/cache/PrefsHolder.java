/*
 * Lazily opens one private SharedPreferences file and shares it across the process.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import ServiceLocator.core.internal.text.codec.StringDecryptorB;

public class PrefsHolder {

    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        // The volatile field lets later calls skip the lock. The second check inside the lock
        // keeps two threads from both opening the file. Whichever caller arrives first supplies
        // the context.
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecryptorB.decode(new byte[]{},
                            193), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
