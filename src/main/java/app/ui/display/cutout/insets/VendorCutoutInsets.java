package app.ui.display.cutout.insets;

import android.content.Context;

/** Cutout check for vivo phones: the system's feature class reports the notch (feature 0x20). */
public final class VendorCutoutInsets extends InsetsProvider {
    @Override
    public boolean hasCutout(Context context) {
        try {
            Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(feature, 0x20);
        } catch (Exception e) {
            return false;
        }
    }
}
