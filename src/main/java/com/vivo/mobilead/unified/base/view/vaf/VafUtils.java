/*
 * Helpers for the virtual-view ad templates. They parse a four-value rectangle string into pixel
 * floats, read an action text from a view's JSON action parameter, and pick a template's base size
 * in dp. They also compute how wide an express ad is relative to the screen. getScaleRatio relies
 * on getExpressSize for the minimum width of each view type.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.RectValue;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ScreenInfo;
import com.vivo.mobilead.util.ScreenUtil;

import org.json.JSONObject;

import static ServiceLocator.runtime.strings.encoding.decoder.StringDecoder.dbHelper;
import static ServiceLocator.runtime.strings.encoding.decoder.StringTable.cacheMap;

public final class VafUtils {
    /**
     * Returns null when the input is null, lacks the decoded opening or closing marker, does not
     * split into exactly four parts, or has any part that fails to parse.
     */
    public static RectValue parseRect(VafContext context, String value) {
        if (value != null) {
            String tmpStr = value.trim();
            if (!tmpStr.startsWith(dbHelper(new byte[]{}, 123)) || !tmpStr.endsWith(dbHelper(new byte[]{}, 42))) {
                VVLog.e(cacheMap(new byte[]{}, 141), cacheMap(new byte[]{}, 15));
                return null;
            }
            // Drops exactly one character from each end, so each marker is expected to be a single
            // character.
            tmpStr = tmpStr.substring(1, tmpStr.length() - 1);
            String[] valuesStr = tmpStr.split(cacheMap(new byte[]{}, 122));
            if (valuesStr.length != 4) {
                VVLog.e(dbHelper(new byte[]{}, 112), dbHelper(new byte[]{}, 8) + valuesStr.length);
                return null;
            }
            // 意思是4个数都转成正确的值，才算获取正确值，准备返回
            int i = 0;
            float[] values = new float[valuesStr.length];
            for (; i < valuesStr.length; i++) {
                try {
                    // The first suffix keeps the number as given, the second converts it through
                    // toPixels, and a part with no suffix is treated as dp.
                    if (valuesStr[i].endsWith(dbHelper(new byte[]{}, 181))) {
                        String number = valuesStr[i].substring(0, valuesStr[i].length() - 2 + 1);
                        values[i] = Float.parseFloat(number);
                    } else if (valuesStr[i].endsWith(cacheMap(new byte[]{}, 53))) {
                        String number = valuesStr[i].substring(0, valuesStr[i].length() - 2 + 1);
                        values[i] = toPixels(context, Float.parseFloat(number));
                    } else {
                        values[i] = Utils.dp2px(Float.parseFloat(valuesStr[i]));
                    }
                } catch (Exception e) {
                    // Stops at the first bad part, leaving i below the part count.
                    break;
                }
            }
            if (i != valuesStr.length) {
                return null;
            }
            RectValue rect = new RectValue();
            rect.setLeft(values[0]);
            rect.setTop(values[1]);
            rect.setRight(values[2]);
            rect.setBottom(values[3]);
            return rect;
        }
        return null;
    }

    /**
     * Falls back to truncating the length to an int when there is no context or view manager.
     */
    public static int toPixels(VafContext context, double length) {
        if (context == null) {
            return (int) length;
        }
        ViewManager manager = context.getViewManager();
        if (manager != null) {
            return manager.rp2px(length);
        }
        return (int) length;
    }

    /**
     * Returns the value stored under the decoded key in the view's action-parameter JSON. It
     * returns an empty string if there is no view, the parameter is empty, or the JSON is
     * malformed.
     */
    public static String getActionText(ViewBase vb) {
        if (vb != null) {
            String actionParam = vb.getActionParam();

            if (!TextUtils.isEmpty(actionParam)) {
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {

                    try {
                        JSONObject param = new JSONObject(actionParam);
                        return JsonParserUtil.getString(dbHelper(new byte[]{}, 181), param);
                    } catch (Exception e) {
                        return "";
                    }
                }
            }
        }

        return "";
    }

    /**
     * 模版的尺寸信息
     */
    public static int[] getExpressSize(int viewType) {
        // Any view type not listed keeps this 240 by 210 default.
        int[] size = {240, 210};
        switch (viewType) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
                size = new int[]{240, 210};
                break;
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
        }
        return size;
    }

    /**
     * Returns the chosen width in dp divided by the screen width in dp. It returns 1 when params
     * or context is null or the screen width converts to 0.
     */
    public static float getScaleRatio(AdParams params, Context context, int viewType){
        float scaleRatio = 1f;

        if (params != null && context != null) {
            int screenWidth = ScreenUtil.px2dp(context, ScreenInfo.getScreenWidth(context));
            if (screenWidth == 0) {
                return scaleRatio;
            }
            int[] expressSize = getExpressSize(viewType);
            // 360 dp is used unless the ad params give a width other than -1.
            int width = 360;
            if (params != null && params.getNativeExpressWidth() != -1) {
                width = params.getNativeExpressWidth();
            }
            // The width is capped at the screen width and otherwise raised to the template's base
            // width. The cap is checked first, so a screen narrower than the template still caps
            // the width.
            if (width > screenWidth) {
                width = screenWidth;
            } else if (width < expressSize[0]) {
                width = expressSize[0];
            }

            // For example, a 400 dp screen with no width set gives 360 / 400 = 0.9, and a 300 dp
            // screen caps 360 to 300, which gives 1.0.
            return width / (float) screenWidth;
        }

        return scaleRatio;
    }
}
