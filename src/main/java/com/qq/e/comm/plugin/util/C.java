/*
 * Appends one query-style parameter to a string through StringOps, capped by a combined-length
 * limit read from the settings manager, and checks whether a fixed parameter is present. The two
 * appending methods differ only in settings key, parameter name, log text and report code. When
 * either input is empty or the cap is exceeded, both return the first string unchanged.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.StringDecoder2;

public class C {
    public static String a(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            // The cap defaults to 2000 when the setting is missing. For example, lengths 1500 and
            // 600 sum to 2100, so nothing is appended.
            int max = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 244), 2000);
            if (first.length() + second.length() <= max) {
                first = StringOps.addParameter(first, StringDecoder2.decode(new byte[]{}, 203), second);
            } else {
                // Oversized input is logged with both strings and reported as event 100022, and
                // first is returned as is.
                Logger.log(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 216), new Object[]{first, second});
                com.qq.e.comm.plugin.report.ReportManager.report(100022, null);
            }
        }

        return first;
    }

    public static boolean a(String str) {
        // Delegates to StringOps.hasParameter with two fixed arguments.
        return StringOps.hasParameter(str, StringDecoder.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 228));
    }

    public static String b(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            // Same check as in a, but with its own settings key and report code 100162.
            int max = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 255), 2000);
            if (first.length() + second.length() <= max) {
                first = StringOps.addParameter(first, StringDecoder.decode(new byte[]{}, 193), second);
            } else {
                Logger.log(StringDecoder2.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 111), new Object[]{first, second});
                com.qq.e.comm.plugin.report.ReportManager.report(100162, null);
            }
        }

        return first;
    }
}
