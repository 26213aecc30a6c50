/*
 * Builds tags from three prefix parts followed by formatted content made of the ids, the current
 * time and the trace info. Each part is picked by comparing one shared random draw against a
 * threshold from GDTADManager's settings, and hasFlagAt1 and hasFlagAt2 read single characters
 * back out of a tag.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import stringguard.runtime.core.decoder.impl.StringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder2;

@SuppressLint("DefaultLocale")
public class RandomTagBuilder {
    /**
     * One time-seeded generator shared by every call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    public static String buildTag(String placementPosId, String posId, String traceInfo) {
        String content = String.format(StringDecoder2.decode(new byte[] {}, 92), posId, placementPosId,
                System.currentTimeMillis(), traceInfo);
        // v falls in 0..99, and one draw decides all three parts. With the default threshold 1,
        // the first branch is taken only when v is 0 (about 1%); with the default 100, v < 100
        // always holds, so that branch is always taken.
        int v = (int) (random.nextDouble() * 100.0);
        return (v < getIntSetting(StringDecoder.decode(new byte[] {}, 72), 1)
                ? StringDecoder.decode(new byte[] {}, 66)
                : StringDecoder.decode(new byte[] {}, 99))
                + (v < getIntSetting(StringDecoder.decode(new byte[] {}, 196), 1) ?
                        StringDecoder2.decode(new byte[] {}, 244) :
                        StringDecoder2.decode(new byte[] {}, 136))
                + (v < getIntSetting(StringDecoder.decode(new byte[] {}, 110), 100)
                        ? StringDecoder.decode(new byte[] {}, 122)
                        : StringDecoder2.decode(new byte[] {}, 249))
                + content;
    }

    private static int getIntSetting(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    /**
     * True only for tags longer than three characters whose character at index 2 is '1'; null or
     * short tags give false.
     */
    public static boolean hasFlagAt2(String tag) {
        return tag != null && tag.length() > 3 && tag.charAt(2) == '1';
    }

    public static boolean hasFlagAt1(String tag) {
        return tag != null && tag.length() > 3 && tag.charAt(1) == '1';
    }
}
