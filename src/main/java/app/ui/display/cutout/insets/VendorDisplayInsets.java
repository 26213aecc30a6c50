package app.ui.display.cutout.insets;

import android.content.Context;

/** Cutout check for Huawei phones: the system's notch utility reports the notch. */
public final class VendorDisplayInsets extends InsetsProvider {
    @Override
    public boolean hasCutout(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(util);
        } catch (Exception e) {
            return false;
        }
    }
}
