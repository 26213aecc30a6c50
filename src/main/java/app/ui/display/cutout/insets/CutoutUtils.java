/*
 * Computes the part of an activity's window that lies clear of the display cutout or status bar,
 * as a Rect. getSafeAreaInsets starts from the decor view's visible display frame and shrinks each
 * edge by insets chosen by API level. Above P they come from the platform DisplayCutout safe
 * insets; on O and P they come from an InsetsProvider picked by upper-cased Build.BRAND; earlier
 * levels use zero insets. hasDisplayCutout follows the same API split, and unmatched brands fall
 * back to the base InsetsProvider, which reports no cutout.
 */
package app.ui.display.cutout.insets;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.ads.popup.ScreenInsets;
import app.core.util.text.decode.MessageDecoder;
import app.core.util.text.decode.StringDecoder;
import lib.runtime.checks.HiddenApiHelper;

public final class CutoutUtils {

    /**
     * Shared instance that the static entry points call into; the class keeps no fields of its
     * own.
     */
    public static final CutoutUtils INSTANCE = new CutoutUtils();

    /**
     * Each edge moves inward by the matching inset, e.g. frame (0,0,1080,2340) with insets
     * (0,80,0,0) gives (0,80,1080,2340); the reflection exceptions are declared because
     * InsetsProvider.hasCutout declares them.
     */
    public static final Rect getSafeAreaInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        HiddenApiHelper.check(activity, StringDecoder.name(new byte[]{}, 206));
        CutoutUtils insetUtils = INSTANCE;
        Rect visibleDisplayFrame = insetUtils.getVisibleDisplayFrame(activity); // 可视范围大小
        int sdkInt = Build.VERSION.SDK_INT;
        // The first branch needs API 29 or later; API 26 to 28 use the brand provider, and
        // anything older adds nothing, so the frame comes back unchanged.
        Rect visibleInset = sdkInt > Build.VERSION_CODES.P ? insetUtils.getCutoutInsets(activity)
                : sdkInt >= Build.VERSION_CODES.O ? insetUtils.getVisibleInsets(activity) : new Rect(0, 0, 0, 0); // 顶部挖孔/水滴/状态栏
        int left = visibleDisplayFrame.left; // 左边界
        int top = visibleDisplayFrame.top; // 上边界
        int right = visibleDisplayFrame.right; // 右边界
        int bottom = visibleDisplayFrame.bottom; // 底部边界
        // 可获取顶部挖孔/水滴
        visibleDisplayFrame.left = left + visibleInset.left; // 左边界
        visibleDisplayFrame.top = top + visibleInset.top; // 上边界
        visibleDisplayFrame.right = right - visibleInset.right; // 右边界
        visibleDisplayFrame.bottom = bottom - visibleInset.bottom; // 底部边界
        // The Rect is built fresh by getVisibleDisplayFrame on every call and edited in place, so
        // callers may keep or change it.
        return visibleDisplayFrame;
    }

    public static final boolean hasDisplayCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        HiddenApiHelper.check(activity, StringDecoder.name(new byte[]{}, 46));
        // A non-null DisplayCutout means a cutout; getDisplayCutout throws NullPointerException
        // instead of returning false when the decor view has no root insets yet.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return INSTANCE.getDisplayCutout(activity) != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The base provider always answers false, so only brand subclasses can report a cutout
            // here.
            return INSTANCE.getInsetsProvider().hasCutout(activity);
        }
        return false; // sdk<26 没有凹口屏相关api
    }


    @RequiresApi(Build.VERSION_CODES.P)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = getDisplayCutout(activity);
        if (cutout == null) {
            return new Rect();
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final InsetsProvider getInsetsProvider() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        HiddenApiHelper.verify(locale, StringDecoder.name(new byte[]{}, 98));
        // A null brand throws instead of falling back to the default provider.
        if (brand == null) {
            throw new NullPointerException(MessageDecoder.decode(new byte[]{}, 28));
        }
        // Locale.ROOT keeps the upper-casing independent of the device language, so rules like the
        // Turkish dotted i cannot change the compared string.
        String upperCase = brand.toUpperCase(locale);
        HiddenApiHelper.verify(upperCase, StringDecoder.name(new byte[]{}, 40));
        // 按品牌选择对应的实现
        int hashCode = upperCase.hashCode();
        if (hashCode != -1706170181) {
            if (hashCode != 2432928) {
                if (hashCode != 2634924) {
                    if (hashCode == 2141820391 && upperCase.equals(StringDecoder.name(new byte[]{}, 83))) {
                        return new VendorDisplayInsets();
                    }
                } else if (upperCase.equals(StringDecoder.name(new byte[]{}, 237))) {
                    return new VendorCutoutInsets();
                }
            } else if (upperCase.equals(StringDecoder.name(new byte[]{}, 125))) {
                return new SystemFeatureInsets();
            }
        } else if (upperCase.equals(StringDecoder.name(new byte[]{}, 211))) {
            return new ScreenInsets();
        }
        return new InsetsProvider();
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window win = activity.getWindow();
        HiddenApiHelper.verify(win, StringDecoder.name(new byte[]{}, 83));
        View decorView = win.getDecorView();
        HiddenApiHelper.verify(decorView, StringDecoder.name(new byte[]{}, 233));
        // Root insets are null while the view is not attached to a window, which turns into an
        // exception here.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            throw new NullPointerException(MessageDecoder.decode(new byte[]{}, 156));
        }
        return insets.getDisplayCutout();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        HiddenApiHelper.verify(brand, MessageDecoder.decode(new byte[]{}, 231));
        return brand;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getVisibleInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        InsetsProvider provider = getInsetsProvider();
        // The status bar height counts only when the provider reports a cutout, so the base
        // provider always yields an empty Rect.
        return provider.hasCutout(activity) ? provider.getStatusBarInsets(activity) : new Rect(); // 有凹口时获取状态栏区域，否则为空
    }

    public final Rect getVisibleDisplayFrame(Activity activity) {
        Rect rect = new Rect();
        Window win = activity.getWindow();
        HiddenApiHelper.verify(win, StringDecoder.name(new byte[]{}, 31));
        // Fills rect with the visible display area of the window the decor view belongs to.
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
