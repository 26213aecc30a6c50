package app.config.asset;

import android.content.Context;

/** Reads a packaged asset as text. */
public final class AssetUtils {

    /** The asset's text, "" when it can't be read. */
    public static String readAsset(String name, Context context) {
        try {
            return EncryptedAssetLoader.read(context.getAssets().open(name));
        } catch (Exception e) {
            return "";
        }
    }
}
