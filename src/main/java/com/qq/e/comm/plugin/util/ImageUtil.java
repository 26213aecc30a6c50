/*
 * Image helpers that decode a Base64 string into a Bitmap, optionally resize it, and look up a
 * drawable resource by name in the app's own package.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

public class ImageUtil {
    /**
     * Returns null for a null or empty string, or when BitmapFactory can't decode the bytes. A
     * malformed Base64 string makes Base64.decode throw, and that exception is not caught here.
     */
    public static Bitmap decodeBase64Bitmap(String base64EncodedImage) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64EncodedImage)) {
            byte[] decodedBytes = Base64.decode(base64EncodedImage, Base64.DEFAULT);
            if (decodedBytes != null && decodedBytes.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            }
        }
        return bitmap;
    }

    public static Bitmap decodeScaledBitmap(String base64EncodedImage, int reqWidth, int reqHeight) {
        Bitmap bitmap = decodeBase64Bitmap(base64EncodedImage);
        // Scales only when both requested sizes are positive and differ from the decoded size;
        // otherwise the decoded bitmap is returned as it is.
        if (bitmap != null && reqWidth > 0 && reqHeight > 0
                && (bitmap.getWidth() != reqWidth || bitmap.getHeight() != reqHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
            // The source is recycled only when a new bitmap came back, so the bitmap being
            // returned is never recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    public static Drawable getResourceDrawable(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    // getIdentifier returns 0 for an unknown name. getDrawable then throws, and
                    // that failure is reported before the method returns null.
                    int id = resources.getIdentifier(name, StringDecoder.decode(new byte[]{}, 71), context.getPackageName());
                    return resources.getDrawable(id);
                } catch (Exception e) {
                    ErrorReporter.report(StringDecoder2.decode(new byte[]{}, 73));
                }
            }
        }
        return null;
    }
}
