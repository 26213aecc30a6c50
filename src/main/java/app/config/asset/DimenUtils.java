/*
 * Looks up a resource identifier from three strings produced by StringDecoder (name, type,
 * package) and returns that dimension in pixels, or 0 when getIdentifier finds nothing.
 */
package app.config.asset;

import android.content.Context;

import app.text.cipher.core.strings.StringDecoder;

public class DimenUtils {

    public static int getResourceDimension(Context context) {
        int id = context.getResources()
                .getIdentifier(StringDecoder.decrypt(new byte[]{}, 39),
                        StringDecoder.decrypt(new byte[]{}, 218),
                        StringDecoder.decrypt(new byte[]{}, 203));
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        } else {
            return 0;
        }
    }
}
