/*
 * Computes a flag once by calling a no-argument static method found by reflection and comparing
 * its result with a fixed string. The flag gates the other two lookups: a() fetches a string
 * through another reflective static call, and b() reads an integer from Settings.Secure. When the
 * flag is false they yield "" and -1. The flag and the string are cached in static fields after
 * the first computation.
 */
package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.StringDecoder2;

public class E {
    /**
     * Cache for a(); null means not yet computed. "" is stored when c() is false, so later calls
     * never retry.
     */
    private static String a = null;
    /**
     * Cache for c(); null until the first call, then fixed.
     */
    private static Boolean b = null;

    public static String a() {
        if (a == null) {
            if (c()) {
                a = a(StringDecoder2.decode(new byte[]{}, 46),
                        StringDecoder2.decode(new byte[]{}, 176));
            } else {
                a = "";
            }
        }
        return a;
    }

    // Invokes a static String method found by reflection with the given argument; falls back to defaultValue on failure
    private static String a(String argument, String defaultValue) {
        if (TextUtils.isEmpty(argument)) {
            return defaultValue;
        }
        String value = defaultValue;
        try {
            // Any Throwable from loading, lookup, invocation or the cast is logged and
            // defaultValue is returned. The receiver passed to invoke is ignored for a static
            // method.
            Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, 68));
            Method get = c.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 163), String.class);
            value = (String) get.invoke(c, new Object[]{argument});// 方法调用
            Logger.log(StringDecoder2.decode(new byte[]{}, 228) + value, new Object[0]);
        } catch (Throwable t) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 92) + t.getMessage());
        }
        return value;
    }

    public static int b() {
        // Returns -1 both when the flag is false and when the setting is absent.
        return c() ? Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), StringDecoder2.decode(new byte[]{}, 61), -1) : -1;
    }

    public static boolean c() {
        if (b == null) {
            try {
                Class<?> flagClass = Class.forName(StringDecoder.decode(new byte[]{}, 89));
                Method method = flagClass.getMethod(StringDecoder2.decode(new byte[]{}, 180));
                method.setAccessible(true);
                // equals on the fixed string returns false for a null result, so a null return
                // gives false, as does any caught Exception.
                b = StringDecoder.decode(new byte[]{}, 98).equals(method.invoke(flagClass));
            } catch (Exception e) {
                b = false;
            }
        }
        return b;
    }
}
