/*
 * Decodes images from resources, byte arrays and files into Bitmaps, reads GIF files into Movie
 * objects and encodes Bitmaps as PNG bytes. For view-sized file decoding, a bounds-only decode
 * yields the source size. computeTargetSize turns the ImageView's size and layout params into a
 * target, and calculateInSampleSize picks a subsampling factor for a second, real decode.
 * scaleBitmap then stretches the result to the exact target when the target was marked as scaled.
 * decodeMovie first checks the six-byte GIF signature with isGifFile, then buffers the whole file
 * in memory. Decoding failures are logged and surface as null or false rather than exceptions.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class ImageUtils {
    /**
     * Target size produced by computeTargetSize; its fields are written only there and read
     * directly by decodeFileScaled.
     */
    public static class ImageSize {
        private int width;
        private int height;
        /**
         * True when the source is larger than the fixed side of a view whose other side is
         * wrap_content, so the sampled bitmap must be resized to the exact target.
         */
        private boolean scaled;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }

    /**
     * Non-positive ids return null without touching resources, and any decoding exception is
     * logged and also yields null.
     */
    public static Bitmap decodeResource(Context context, int drawableId) {
        if (drawableId > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), drawableId);
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
        }
        return null;
    }

    public static Bitmap decodeFileForView(File file, ImageView imageView) {

        String filePath = file.getAbsolutePath();
        return decodeFileScaled(filePath, imageView);
    }

    private static Bitmap decodeFileScaled(String filePath, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();


        // With inJustDecodeBounds the decoder only fills outWidth and outHeight, so the source
        // size is known without allocating pixels; RGB_565 stays set for the later real decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);
        ImageSize size = computeTargetSize(imageView, options.outWidth,
                options.outHeight);

        // Example: a 1000x800 file with a 300x200 target gives max(round(3.33), round(4.0)) = 4.
        options.inSampleSize = calculateInSampleSize(options, size.width,
                size.height);
        // Must be cleared, otherwise the second decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        // The sampled bitmap is only an approximation of the target, so a scaled target is
        // enforced exactly here; otherwise the sampled bitmap is returned as is.
        return size.scaled ? scaleBitmap(bm, size.width, size.height) : bm;
    }

    /**
     * Returns 1 unless the source exceeds the requested size in some dimension, then the larger of
     * the two rounded ratios, so the sampled image fits the tighter side.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {

        final int origW = options.outWidth;
        final int origH = options.outHeight;
        int inSampleSize = 1;
        if (origW > reqWidth || origH > reqHeight) {
            inSampleSize = Math.max(Math.round(origW * 1.0f / reqWidth), Math.round(origH * 1.0f / reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Null or empty input returns null without calling the decoder; decoder exceptions are logged
     * and give null.
     */
    public static Bitmap decodeByteArray(byte[] data) {
        if (data != null) {
            int length = data.length;
            if (length > 0) {
                try {
                    return BitmapFactory.decodeByteArray(data, 0, length);
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    /**
     * Scales x and y independently, so the aspect ratio can change; for example 400x300 to 200x100
     * uses sx 0.5 and sy 0.333. A null bitmap, a zero target or an already matching size returns
     * the original instance.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int w, int h) {
        if ((origin != null) && w != 0 && h != 0) {
            int origWidth = origin.getWidth();
            int origHeight = origin.getHeight();
            if ((origWidth != w) || (h != origHeight)) {
                Matrix matrix = new Matrix();
                float sx = (float) w / origWidth;
                float sy = (float) h / origHeight;
                matrix.postScale(sx, sy);
                return Bitmap.createBitmap(origin, 0, 0, origWidth, origHeight, matrix, true);
            }
        }
        return origin;
    }

    /**
     * Returns null when the file is not a GIF, when reading or decoding fails, or when the decoded
     * movie reports a zero width or height.
     */
    public static Movie decodeMovie(File file) {
        long start = System.currentTimeMillis();
        Movie movie = null;

        if (!isGifFile(file)) {
            return null;
        }
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream(1024);


            byte[] buffer = new byte[1024];
            int length;


            // read returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }

            out.flush();

            byte[] data = out.toByteArray();

            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 65) + e.getMessage(), e);
        } finally {

            // Each stream is closed in its own try, so a failure closing one does not skip closing
            // the other.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }

            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
        }
        if (movie != null) {
            long end = System.currentTimeMillis();

            // File size in KB, used only in the debug log.
            float movieSize = file.length() / 1024f; // 单位KB

            int width = movie.width();
            int height = movie.height();
            Logger.debug(String.format(StringDecoder2.decode(new byte[]{}, 85),
                    movieSize, width, height, movie.duration(), end - start,
                    file.getAbsoluteFile()), new Object[0]);
            // A movie with a zero dimension cannot be drawn, so it is discarded here after the
            // success log.
            if (width == 0 || height == 0) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 158) + width
                        + StringDecoder2.decode(new byte[]{}, 225) + height);
                return null;
            }
        }
        return movie;
    }

    /**
     * Starts from the view's measured size and falls back to a positive layout-param size. If the
     * source size is known and exactly one side is wrap_content while the other has a positive
     * target, the wrapped side is derived from the aspect ratio. Example: width 300, height
     * wrap_content and a 1000x500 source give height round(300*500/1000) = 150, with scaled true
     * because 1000 > 300.
     */
    public static ImageSize computeTargetSize(ImageView imageView, int w, int h) {
        ImageSize size = new ImageSize();
        int targetWidth = 0;
        int targetHeight = 0;
        if (imageView != null) {
            targetWidth = imageView.getWidth();
            targetHeight = imageView.getHeight();
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                if (targetWidth <= 0 && lp.width > 0) {
                    targetWidth = lp.width;
                }
                if (targetHeight <= 0 && lp.height > 0) {
                    targetHeight = lp.height;
                }
                if (w > 0 && h > 0) {
                    if (targetWidth > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetHeight = Math.round(targetWidth * h * 1.0f / w);
                        size.scaled = w > targetWidth;
                    } else if (targetHeight > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetWidth = Math.round(targetHeight * w * 1.0f / h);
                        size.scaled = h > targetHeight;
                    }
                }
            }
        }
        Context context = GDTADManager.getInstance().getAppContext();
        // Any dimension still unknown, including every case with a null view, falls back to the
        // screen size from the application context.
        size.width = (targetWidth <= 0 ? DisplayUtil.getScreenWidth(context) : targetWidth);
        size.height = (targetHeight <= 0 ? DisplayUtil.getScreenHeight(context) : targetHeight);
        return size;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Recycling happens after compress,
     * but the caller must not use the bitmap afterwards when recycle is true.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns true only for an existing file whose first six bytes are GIF87a or GIF89a; a null
     * file, a missing file, one shorter than 6 bytes or a short read each log a warning and return
     * false.
     */
    public static boolean isGifFile(File file) {
        boolean result = false;
        if (null == file) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 85));
        } else if (!file.exists()) {
            Logger.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 155));
        } else if (file.length() < 6) {
            Logger.warn(file.getAbsolutePath() + StringDecoder2.decode(new byte[]{}, 244) + file.length());
        } else {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                byte[] header = new byte[6];
                // A single read may return fewer than six bytes; that case is treated as not a GIF
                // rather than read again.
                int len = in.read(header);
                if (len < header.length) {
                    Logger.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 201) + len
                            + StringDecoder.decode(new byte[]{}, 246));
                } else if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F'
                        && header[3] == '8' && (header[4] == '7' || header[4] == '9')
                        && header[5] == 'a') {
                    // "GIF87a" or "GIF89a" signature
                    result = true;
                }
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        return result;
    }
}
