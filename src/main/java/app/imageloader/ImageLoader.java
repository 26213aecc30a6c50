/*
 * Loads images by URL with OkHttp and keeps each result as a file in an app-private directory,
 * indexed by an in-memory LruCache from URL to file path. loadImage serves a URL whose cached file
 * still decodes through CachedImageTask on TaskExecutor. Otherwise it merges concurrent requests
 * for the same URL into one pendingCallbacks set and starts a single download. The response is
 * measured and then either saved as raw bytes or decoded with downsampling and recompressed into
 * the cache by compressToStore, with Glide as a fallback when the small-image path cannot decode.
 * notifyLoaded and reportError post to HandlerUtil's handler, answer every waiting listener and
 * remove the URL's entry.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.text.strings.codec.decode.StringCipher;
import app.text.strings.codec.decode.StringDecoder;
import app.singleton.SingletonBase;
import app.http.client.core.TaskExecutor;
import app.config.asset.HandlerUtil;
import app.config.asset.HashUtil;
import app.sdk.lib.core.util.L;

public class ImageLoader extends SingletonBase {
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Holds at most 500 URL-to-path entries, since LruCache counts each entry as size 1 by
     * default; eviction only forgets the path, and the file itself is left on disk.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);
    /**
     * One entry per URL with a download in flight, keyed by the URL as passed in, not the encoded
     * request URL; notifyLoaded or reportError empties and removes it once the result is out.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageListener>> pendingCallbacks =
            new ConcurrentHashMap<>();

    public static ImageLoader getInstance() {
        return (ImageLoader) SingletonBase.getInstance(ImageLoader.class);
    }

    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }

    /**
     * Static forwarders that take the loader as an argument: CachedImageTask reads pathCacheOf,
     * and the HTTP callback uses storeBytes, deliverLoaded and compressBitmap.
     */
    public static ConcurrentHashMap pendingCallbacksOf(ImageLoader loader) {
        return loader.pendingCallbacks;
    }

    public static void dispatchError(ImageLoader loader, String url, String error) {
        loader.reportError(url, error);
    }

    public static void removePendingFor(ImageLoader loader, String url) {
        loader.removePending(url);
    }

    public static void storeBytes(ImageLoader loader, Context context, String url, byte[] data) {
        loader.saveToDisk(context, url, data);
    }

    public static LruCache pathCacheOf(ImageLoader loader) {
        return loader.pathCache;
    }

    public static void deliverLoaded(ImageLoader loader, String url, Bitmap bitmap) {
        loader.notifyLoaded(url, bitmap);
    }

    public static Bitmap compressBitmap(ImageLoader loader, Context context, int quality, String url,
            Bitmap bitmap) {
        return loader.compressToStore(context, quality, url, bitmap);
    }

    public interface ImageListener {
        void onLoaded(String url, Bitmap bitmap);
        void onError(String url, String error);
    }

    /**
     * After removal the next loadImage for this URL starts a fresh download unless the file is
     * cached by then.
     */
    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }
    /**
     * Decodes the whole array at full size (inSampleSize 1) and returns the bitmap, or null when
     * BitmapFactory cannot decode the bytes; the SoftReference is read back at once, so the caller
     * gets an ordinary strong reference.
     */
    public static Bitmap decodeBitmap(byte[] bitmap) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream is = new ByteArrayInputStream(bitmap);
        result = new SoftReference<>(BitmapFactory.decodeStream(is, null, options)).get();
        // Closing a ByteArrayInputStream has no effect, so both paths return the same result.
        try {
            is.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }

    }

    public void load2(Context context, String url, ImageListener listener) {
        loadImageQuietly(context, url, 2, listener);
    }

    public void loadImageQuietly(Context context, String url, int placeholderResId, ImageListener listener) {
        loadImage(context, url, listener);
    }

    /**
     * Three outcomes: a cached URL is read from disk, a URL already downloading only gets the
     * listener added, and any other URL starts a new download whose result reaches listeners
     * through notifyLoaded or reportError.
     */
    public void loadImage(Context context, String url, ImageListener listener) {
        if (isCached(url)) {
            L.e(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 180) + url);
            loadFromCache(url, listener);
            return;
        }

        // A listener already in the set is not added twice, because CopyOnWriteArraySet ignores
        // duplicates, so it receives one callback.
        if (pendingCallbacks.containsKey(url)) {
            L.e(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 225) + url);
            // 添加回调等待下载完成
            CopyOnWriteArraySet<ImageListener> listeners = pendingCallbacks.get(url);
            if (listeners == null) {
                listeners = new CopyOnWriteArraySet<>();
            }
            listeners.add(listener);
            return;
        }

        // 按需编码URL的末段
        String correctedUrl = url;
        try {
            // lastIndexOf returns -1 when the separator is absent, making splitIndex 0 so the URL
            // is sent unchanged; otherwise only the text after the last separator is tested by
            // shouldEncode and, on a match, URL-encoded with the given charset name.
            int splitIndex = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 90)) + 1;
            if (splitIndex > 0) {
                String tail = url.substring(splitIndex);
                if (shouldEncode(tail)) {
                    tail = URLEncoder.encode(tail, StringCipher.decode(new byte[]{}, 80));
                }
                correctedUrl = url.substring(0, splitIndex) + tail;
            }

            Request request = new Request.Builder()
                    .get()
                    .url(correctedUrl)
                    .build();

            L.e(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 128) + url);
            L.e(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 70) + correctedUrl);

            // The set is stored under the original url before the call is enqueued, so a second
            // loadImage for the same URL during the download joins this set instead of sending
            // another request.
            CopyOnWriteArraySet<ImageListener> listeners = new CopyOnWriteArraySet<>();
            listeners.add(listener);
            pendingCallbacks.put(url, listeners);

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures reach every listener joined so far through reportError.
                    reportError(url, StringDecoder.decode(new byte[]{}, 40) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        byte[] imageData = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels, which is all the sample-size calculation needs.
                        options.inJustDecodeBounds = true;

                        // 解码获取图片尺寸信息
                        ByteArrayInputStream decodeStream = new ByteArrayInputStream(imageData);
                        BitmapFactory.decodeStream(decodeStream, null, options);
                        decodeStream.close();
                        // 计算合适的inSampleSize
                        int inSampleSize = calculateRoundedSampleSize(options, -1, 262144);
                        options.inSampleSize = inSampleSize;
                        // Estimates the byte count after sampling in units of 81920 bytes, minus
                        // one, with integer division: 2,000,000 bytes at inSampleSize 4 gives
                        // 2,000,000/16/81920 - 1 = 0, and 50,000 bytes unsampled gives 0 - 1 = -1.
                        int maxQuality = imageData.length / 81920 - 1;
                        if (inSampleSize > 1) {
                            maxQuality = imageData.length
                                    / (inSampleSize * inSampleSize)
                                    / 81920 - 1;
                        }
                        L.e(StringDecoder.decode(new byte[]{}, 47),
                                StringDecoder.decode(new byte[]{}, 144) + formatByteCount(imageData.length));
                        if (maxQuality > 1) {
                            L.e(StringDecoder.decode(new byte[]{}, 235),
                                    StringDecoder.decode(new byte[]{}, 163) + options.inSampleSize);
                        }
                        // 实际解码图片
                        options.inJustDecodeBounds = false;
                        // Only an image needing no sampling and under 81920 bytes is cached as its
                        // original bytes; a 500x400, 50,000-byte image gets inSampleSize 1 and
                        // maxQuality -1 and lands here, anything larger goes through
                        // compressToStore.
                        if (inSampleSize < 2 && maxQuality < 0) {
                            L.e(StringCipher.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 95));
                            storeBytes(ImageLoader.this, context, url, imageData);
                            L.e(StringCipher.decode(new byte[]{}, 218),
                                    StringCipher.decode(new byte[]{}, 118) + pathCache.get(url));
                            File file = new File(pathCache.get(url));
                            L.e(StringCipher.decode(new byte[]{}, 163), file.exists()
                                    + StringDecoder.decode(new byte[]{}, 191) + pathCache.get(url)
                                    + StringDecoder.decode(new byte[]{}, 163) + file.getTotalSpace());

                            Bitmap saveBitmap = BitmapFactory.decodeFile(pathCache.get(url));

                            if (saveBitmap == null) {
                                L.e(StringDecoder.decode(new byte[]{}, 151), StringCipher.decode(new byte[]{}, 181));
                                decodeBitmap(imageData);
                            }
                            // The delivered bitmap comes from decoding the bytes in memory, not
                            // from the saved file; if that fails the original url is handed to
                            // Glide, and future.get() blocks this OkHttp callback thread until
                            // Glide finishes.
                            decodeStream = new ByteArrayInputStream(imageData);
                            Bitmap bitmap1 = BitmapFactory.decodeStream(decodeStream);
                            decodeStream.close();
                            if (bitmap1 != null) {
                                deliverLoaded(ImageLoader.this, url, bitmap1);
                                return;
                            }
                            Future<Bitmap> future = Glide.with(context).asBitmap()
                                    .load(url).submit();
                            Bitmap bitmap2 = null;
                            try {
                                bitmap2 = future.get();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (bitmap2 != null) {
                                deliverLoaded(ImageLoader.this, url, bitmap2);
                                return;
                            }
                        } else {
                            decodeStream = new ByteArrayInputStream(imageData);
                            Bitmap decodedBitmap = BitmapFactory.decodeStream(decodeStream, null, options);
                            decodeStream.close();
                            // compressToStore writes the recompressed copy to disk and records its
                            // path, while listeners receive this sampled decode, which
                            // notifyLoaded copies per listener and then recycles.
                            if (decodedBitmap != null) {
                                L.e(StringDecoder.decode(new byte[]{}, 204), StringCipher.decode(new byte[]{}, 18));
                                compressBitmap(ImageLoader.this, context, 90, url, decodedBitmap);
                                if (decodedBitmap != null) {
                                    deliverLoaded(ImageLoader.this, url, decodedBitmap);
                                    return;
                                }
                            }
                        }

                        // Reached when no branch produced a bitmap, so waiting listeners get an
                        // error instead of being left waiting.
                        reportError(url, StringDecoder.decode(new byte[]{}, 207));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        reportError(url, StringDecoder.decode(new byte[]{}, 146) + e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            reportError(url, StringCipher.decode(new byte[]{}, 205) + e.getMessage());
        }
    }

    /**
     * Needs both an indexed path and a file that decodes fully; the decoded bitmap is discarded,
     * so every check costs a full decode, and a missing or corrupt file makes the URL download
     * again.
     */
    public final boolean isCached(String url) {
        return pathCache.get(url) != null
                && BitmapFactory.decodeFile(pathCache.get(url)) != null;
    }

    /**
     * Re-checks the index, since an LruCache entry can be evicted after isCached; an empty slot
     * reports onError on the caller's thread, otherwise CachedImageTask decodes the file on
     * TaskExecutor.
     */
    public final void loadFromCache(String url, ImageListener listener) {
        LruCache<String, String> cacheMap = pathCache;
        if (cacheMap == null || cacheMap.get(url) == null) {
            listener.onError(url, StringDecoder.decode(new byte[]{}, 78));
            return;
        }
        TaskExecutor.getInstance().execute(new CachedImageTask(this, url, listener));
    }

    // 在主线程把位图副本分发给等待的回调，然后回收原图
    public final void notifyLoaded(String url, Bitmap bitmap) {
        // Does nothing if the URL has no entry at call time. Each listener gets its own mutable
        // RGB_565 copy, so one listener keeping or recycling its bitmap does not touch the others,
        // and a failed copy becomes onError for that listener alone.
        if (pendingCallbacks.containsKey(url)) {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageListener> listeners = pendingCallbacks.get(url);
                    if (listeners != null && listeners.size() > 0) {
                        for (ImageListener listener : listeners) {
                            try {
                                Bitmap copiedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copiedBitmap != null) {
                                    listener.onLoaded(url, copiedBitmap);
                                } else {
                                    listener.onError(url, StringCipher.decode(new byte[]{}, 73));
                                }
                            } catch (Exception e) {
                                listener.onError(url, StringDecoder.decode(new byte[]{}, 244));
                            }
                        }
                        listeners.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    // Runs even when the set was empty, so the URL can be requested again
                    // afterwards.
                    removePending(url);
                }
            });
        }
    }

    /**
     * The error counterpart of notifyLoaded: on the handler it calls onError on every listener in
     * the set, then clears and removes the entry; with no entry it does nothing.
     */
    public final void reportError(String url, String error) {
        if (pendingCallbacks.containsKey(url)) {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageListener> listeners = pendingCallbacks.get(url);
                    if (listeners != null && listeners.size() > 0) {
                        for (ImageListener listener : listeners) {
                            listener.onError(url, error);
                        }
                        listeners.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * The pattern is compiled on every call and find is used, so a match anywhere in the tail is
     * enough to trigger encoding.
     */
    public boolean shouldEncode(String subject) {
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 210));
        return pattern.matcher(subject).find();
    }

    /**
     * The file is named by the MD5 of the URL, so saving the same URL again overwrites the same
     * file. The index entry is added only after the stream is closed; on IOException the error is
     * logged and pathCache keeps its previous value.
     */
    public final void saveToDisk(Context context, String url, byte[] data) {
        File dir = context.getDir(StringDecoder.decode(new byte[]{}, 221), Context.MODE_PRIVATE);
        prepareCacheDir(dir);
        try {
            File file = new File(dir.getAbsolutePath(), HashUtil.md5(url));
            L.e(StringDecoder.decode(new byte[]{}, 153), StringCipher.decode(new byte[]{}, 170) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            L.e(StringCipher.decode(new byte[]{}, 117), StringCipher.decode(new byte[]{}, 13) + formatSize(file.length()));
            fos.flush();
            fos.close();
            pathCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            L.e(StringCipher.decode(new byte[]{}, 92), StringCipher.decode(new byte[]{}, 72) + e.getMessage());
        }
    }

    /**
     * When the directory already exists but the index is empty, as in a newly created loader,
     * every file in it is deleted, since files without an index entry can never be looked up.
     */
    public final void prepareCacheDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (pathCache.size() == 0) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        }
    }

    // 压缩位图并写入磁盘缓存
    public final Bitmap compressToStore(Context context, int quality, String url, Bitmap bitmap) {
        // Returns the bitmap passed in unless the alpha path had to downsample, in which case the
        // smaller RGB_565 decode is returned; in both cases the compressed bytes are saved under
        // url.
        Bitmap result = bitmap;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (!bitmap.hasAlpha()) {
                L.e(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 31));
                // The quality == 90 test forces the first pass while the stream is still empty;
                // each later pass lowers quality by 5 until the JPEG is at most 81920 bytes or
                // quality reaches 5, e.g. 90 gives 120 KiB, 85 gives 95 KiB, 80 gives 70 KiB and
                // the loop stops.
                while ((outputStream.toByteArray().length > (80 * 1024) && quality > 5)
                        || quality == 90) {
                    outputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    quality -= 5;
                }
            } else {
                L.e(StringCipher.decode(new byte[]{}, 77), StringCipher.decode(new byte[]{}, 229));
                // PNG is lossless and ignores quality, so an oversized result is shrunk by
                // decoding it again with a sample size for a 65536-pixel cap and RGB_565, which
                // drops alpha; 600x400 = 240,000 pixels gives sqrt(3.66) rounded up to 2.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                if (outputStream.toByteArray().length > (80 * 1024)) {
                    L.e(StringDecoder.decode(new byte[]{}, 173),
                            StringDecoder.decode(new byte[]{}, 172) + formatSize(outputStream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);
                    options.inSampleSize = calculateRoundedSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    result = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);

                    outputStream.reset();
                    result.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                }
            }
            saveToDisk(context, url, outputStream.toByteArray());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 按像素数上限和最小边长估算采样率
    public static int calculateSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        double height = options.outHeight;
        double width = options.outWidth;
        int minSize = targetHeight == -1 ? 1 :
                (int) Math.ceil(Math.sqrt(width * height / targetHeight));
        int maxSize = targetWidth == -1 ? 128 :
                (int) Math.min(Math.floor(width / targetWidth), Math.floor(height / targetWidth));

        if (maxSize < minSize) {
            return minSize;
        }

        if (targetHeight == -1 && targetWidth == -1) {
            return 1;
        } else if (targetWidth == -1) {
            return minSize;
        } else {
            return maxSize;
        }
    }

    // 小于等于8时取2的幂，否则向上取8的倍数
    public static int calculateRoundedSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;

        // Worked values: 3 doubles 1, 2, 4 and gives 4; 5 gives 8; 12 gives (12+7)/8*8 = 16; 1 or
        // less stays 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static String formatByteCount(long size) {
        return formatSize(size);
    }

    /**
     * Chooses the largest power of 1024 not above the size, divides by it and appends that range's
     * suffix, so 1536 is formatted as 1.5; zero returns the initial string unformatted, and
     * negative sizes take the first branch.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(StringCipher.decode(new byte[]{}, 170));
        String fileSizeString = StringDecoder.decode(new byte[]{}, 210);
        if (size == 0) {
            return fileSizeString;
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + StringCipher.decode(new byte[]{}, 83);
        } else if (size < 1024 * 1024) {
            fileSizeString = df.format((double) size / 1024) + StringCipher.decode(new byte[]{}, 63);
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + StringCipher.decode(new byte[]{}, 223);
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + StringDecoder.decode(new byte[]{}, 230);
        }
        return fileSizeString;
    }
}
