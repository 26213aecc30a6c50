/*
 * Supplies per-device cutout checks and status-bar insets for CutoutUtils on API 26 to 28.
 * hasCutout returns false here and is overridden by brand subclasses. getStatusBarInsets looks up
 * the status bar height resource and passes it to getRotationInsets. getRotationInsets then places
 * that height on one edge chosen by the default display's current rotation.
 */
package app.ui.display.cutout.insets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.core.util.text.decode.MessageDecoder;
import app.core.util.text.decode.StringDecoder;
import lib.runtime.checks.HiddenApiHelper;

public class InsetsProvider {

    // 按屏幕方向把状态栏高度放到对应的边
    public final Rect getRotationInsets(Context context, int statusBarHeight) {
        HiddenApiHelper.check(context, MessageDecoder.decode(new byte[]{}, 80));
        Object systemService = context.getSystemService(StringDecoder.name(new byte[]{}, 156));
        if (systemService != null) {
            Display display =  ((WindowManager) systemService).getDefaultDisplay();
            HiddenApiHelper.verify(display, StringDecoder.name(new byte[]{}, 170));
            int rotation = display.getRotation();
            if (rotation != 0) {
                if (rotation == 1) {
                    return new Rect(statusBarHeight, 0, 0, 0);
                }
                if (rotation != 3) {
                    return new Rect(0, 0, 0, 0);
                }
                return new Rect(0, 0, statusBarHeight, 0);
            }
            return new Rect(0, statusBarHeight, 0, 0);
        }
        throw new NullPointerException(StringDecoder.name(new byte[]{}, 169));
    }

    /**
     * Base answer for brands without a dedicated provider.
     */
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        HiddenApiHelper.check(context, MessageDecoder.decode(new byte[]{}, 192));
        return false;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarInsets(Context context) {
        HiddenApiHelper.check(context, StringDecoder.name(new byte[]{}, 175));
        int statusHeight = 0;
        // An identifier of 0 means the resource was not found, so the height stays 0 and every
        // returned inset is zero.
        int statusBarId = context.getResources().getIdentifier(StringDecoder.name(new byte[]{}, 90), StringDecoder.name(new byte[]{}, 243), StringDecoder.name(new byte[]{}, 228));// 得到状态栏高度
        if (statusBarId > 0) {
            statusHeight = context.getResources().getDimensionPixelOffset(statusBarId);
        }
        return getRotationInsets(context, statusHeight);
    }
}
