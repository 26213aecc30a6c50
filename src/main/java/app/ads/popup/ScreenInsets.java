/*
 * Supplies display-cutout and status-bar inset values by overriding an inset provider. hasCutout
 * invokes a static two-string method found by reflection and compares its answer with an expected
 * string. getStatusBarInsets looks up a dimension resource by name and uses the parent's result
 * when that gives no height. Class, method and resource names are decoded from byte strings at run
 * time.
 */
package app.ads.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import app.protect.strings.codec.decoder.StringDecoder2;
import app.ui.display.cutout.insets.InsetsProvider;
import app.protect.strings.codec.decoder.StringDecryptor;
import lib.runtime.checks.HiddenApiHelper;

public final class ScreenInsets extends InsetsProvider {
    public final String className = StringDecoder2.decode(new byte[]{}, 233);

    @Override
    public boolean hasCutout(Context context) {
        HiddenApiHelper.checkNotNullParameter(context, StringDecoder2.decode(new byte[]{}, 145));
        String className = StringDecryptor.decode(new byte[]{}, 158);
        String feature = StringDecoder2.decode(new byte[]{}, 35);
        // The second argument is also the fallback, so a failed reflective call returns `feature`
        // itself, and the result is true only when the returned string equals the expected one.
        return HiddenApiHelper.areEqual(invokeReflective(className, feature), StringDecryptor.decode(new byte[]{}, 142));
    }

    // Calls a static (String, String) method on the class named by className; falls back to defValue on any failure.
    @SuppressLint("PrivateApi")
    public final String invokeReflective(String key, String defValue) {
        HiddenApiHelper.checkNotNullParameter(key, StringDecoder2.decode(new byte[]{}, 1));
        HiddenApiHelper.checkNotNullParameter(defValue, StringDecryptor.decode(new byte[]{}, 38));
        // Starting from defValue means any thrown exception or null result leaves the fallback as
        // the return value.
        String value = defValue;
        try {
            Class<?> cls = Class.forName(className);
            HiddenApiHelper.checkNotNullValue(cls, StringDecryptor.decode(new byte[]{}, 102));
            Method method = cls.getMethod(StringDecoder2.decode(new byte[]{}, 70), String.class, String.class);
            HiddenApiHelper.checkNotNullValue(method, StringDecoder2.decode(new byte[]{}, 73));
            // The Class object is passed as receiver, which a static method ignores.
            Object invoke = method.invoke(cls, key, defValue);
            // A null result is turned into an exception so the catch below returns defValue
            // instead of casting null.
            if (invoke == null) {
                throw new NullPointerException(StringDecryptor.decode(new byte[]{}, 10));
            }
            value = (String) invoke;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return value;
    }

    @Override
    public Rect getStatusBarInsets(Context context) {
        HiddenApiHelper.checkNotNullParameter(context, StringDecryptor.decode(new byte[]{}, 61));
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 169));
        // getIdentifier returns 0 when no such resource exists, so only a positive id is read.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // A zero height from a missing resource or a zero dimension defers to the parent;
        // otherwise getRotationInsets builds the insets from the height.
        if (statusBarHeight == 0) {
            return super.getStatusBarInsets(context);
        } else {
            return getRotationInsets(context, statusBarHeight);
        }
    }

}
