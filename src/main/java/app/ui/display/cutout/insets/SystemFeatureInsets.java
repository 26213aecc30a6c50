/*
 * Brand-specific provider that reports a cutout when the package manager declares a particular
 * system feature, keeping the base class's rotation-aware status bar insets.
 */
package app.ui.display.cutout.insets;

import android.content.Context;

import app.core.util.text.decode.MessageDecoder;
import app.core.util.text.decode.StringDecoder;
import lib.runtime.checks.HiddenApiHelper;

public final class SystemFeatureInsets extends InsetsProvider {
    @Override
    public boolean hasCutout(Context context) {
        HiddenApiHelper.check(context, MessageDecoder.decode(new byte[]{}, 211));
        return context.getPackageManager().hasSystemFeature(StringDecoder.name(new byte[]{}, 60));
    }
}
