/*
 * Turns a requested ADSize into a width and height in dip that fit the device screen.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class AdSizeUtil {

    public static Pair<Integer, Integer> computeAdSize(ADSize required, Context context) {
        // Non-positive sizes other than the sentinels are only logged, not rejected; the clamping
        // below still handles them.
        if (required.getWidth() <= 0 && required.getWidth() != ADSize.FULL_WIDTH) {
            GDTLogger.w(StringDecoder2.decode(new byte[0], 166), null);
        }

        if (required.getHeight() <= 0 && required.getHeight() != ADSize.AUTO_HEIGHT) {
            GDTLogger.w(StringDecoder.decode(new byte[0], 44), null);
        }

        int deviceWidth = DisplayUtil.pxToDip(context, DisplayUtil.getScreenWidth(context));
        int deviceHeight = DisplayUtil.pxToDip(context, DisplayUtil.getScreenHeight(context));

        // Any non-positive width, FULL_WIDTH included, means full screen width, while a
        // non-positive height becomes 0; e.g. a 500 by -1 request on a 360 by 640 dip screen
        // yields (360, 0).
        int width = required.getWidth() <= 0 ? deviceWidth : required.getWidth();
        int height = Math.max(required.getHeight(), 0);

        // target width and target height must <= device width and device height
        int targetWidth = width <= deviceWidth ? width : deviceWidth;
        int targetHeight = height <= deviceHeight ? height : deviceHeight;

        return new Pair<Integer, Integer>(targetWidth, targetHeight);
    }
}
