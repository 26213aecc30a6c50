/*
 * Loads one image by URL through the shared FileCache, downloading it first when the cache does
 * not hold it, and hands the outcome to every registered callback on the main thread. A Builder
 * holds the URL and an optional first listener, and build wraps it in a task. call only produces
 * an ImageLoadResult. Delivery is left to notifyBitmap, notifyFile or notifyError, and each of
 * these posts one runnable per non-null callback and then empties the list.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.ImageLoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.UrlRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.StringDecrypter;

public class LoadTask implements Callable<ImageLoadResult> {


    /**
     * Kept by reference, not copied, so setters called on the Builder after build still change the
     * URL that call and the posted callbacks read.
     */
    public Builder request;
    /**
     * A Vector, so callbacks can be added from other threads while the task runs; the notify
     * methods iterate it and then clear it.
     */
    public List<LoadCallback> callbacks;


    public LoadTask(Builder request) {


        this.request = request;

        callbacks = new Vector<>();

        if (request.listener != null) {
            callbacks.add(request.listener);
        }
    }


    /**
     * Adds another callback for the same result. Null is accepted here and skipped later in the
     * notify loops.
     */
    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }


    public void notifyBitmap(final Bitmap bitmap) {


        try {
            // Each callback is posted rather than called directly, so it runs on the main thread
            // after this method returns.
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(request.url, bitmap);
                        }
                    });
                }
            }

            // Clearing after posting means a callback registered before this point gets this
            // result once and is not reached by a later notify call.
            callbacks.clear();
        } catch (Exception e) {
            // If any exception is thrown, it is logged and the list is not cleared.
            LogUtil.error(StringDecrypter.decrypt(new byte[]{}, 207), e.getMessage());
        }

    }

    @Override
    public ImageLoadResult call() {
        // 如果是本地文件返回文件
        String requestUrl = request.url;
        // URLs ending with one fixed suffix count as raw format. They are returned as a File or
        // bytes instead of a decoded Bitmap.
        boolean isRawFormat = !TextUtils.isEmpty(requestUrl) && requestUrl.endsWith(StringDecoder.decode(new byte[]{}, 114));
        // The network is skipped when the main cache already has this URL.
        boolean isFromCache = FileCache.getInstance().containsInMain(requestUrl);
        ImageLoadResult response = new ImageLoadResult();
        if (!isFromCache) {
            UrlRequest urlRequest = new UrlRequest(requestUrl, null);
            HttpRequestTask task = new HttpRequestTask(urlRequest);
            try {
                // The result is checked only when it is a UrlRequest.Result. Any other return
                // value, including null, falls through to the cache read below.
                Object response1 = task.executeWithRetry(1);
                if (response1 instanceof UrlRequest.Result) {
                    UrlRequest.Result tResponse = (UrlRequest.Result) response1;
                    boolean success = tResponse.success;
                    if (!success) {
                        // An unsuccessful download and a RequestException both end with the same
                        // error code, 40214, and leave bitmap, file and bytes unset.
                        response.error = new VivoAdError(StringDecrypter.decrypt(new byte[]{}, 101), 40214);
                        return response;
                    }
                }
            } catch (RequestException e) {
                String msg = StringDecoder.decode(new byte[]{}, 169) + e.getMessage();
                LogUtil.error(StringDecoder.decode(new byte[]{}, 5), msg);
                response.error = new VivoAdError(StringDecrypter.decrypt(new byte[]{}, 198), 40214);
                return response;
            }

        }

        // Cached and freshly fetched URLs are both read back from FileCache. Only one of bitmap,
        // file or bytes is assigned, chosen by format and API level.
        if (!isRawFormat) {
            response.bitmap = FileCache.getInstance()
                    .getBitmap(requestUrl);
        } else {
            // From API 28 a raw URL yields a File, and below it yields bytes, so raw-format
            // callers must handle both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 安卓9.0
                response.file = FileCache.getInstance().getFile(requestUrl);
            } else {
                response.bytes = FileCache.getInstance().getBytes(requestUrl);
            }

        }

        return response;
    }

    /**
     * Passes bytes and file together; the one not set in call is normally null.
     */
    public void notifyFile(final byte[] bytes, final File file) {

        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(request.url, bytes, file);
                        }
                    });
                }
            }

            callbacks.clear();
        } catch (Exception e) {
            LogUtil.error(StringDecrypter.decrypt(new byte[]{}, 154), e.getMessage());
        }

    }


    /**
     * This method has no try/catch, unlike notifyBitmap and notifyFile. An exception during
     * posting reaches the caller and leaves the list uncleared.
     */
    public void notifyError(final VivoAdError error) {

        for (final LoadCallback callback : callbacks) {
            if (callback != null) {
                postTask(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onLoadFailed(error);
                    }
                });
            }
        }

        callbacks.clear();

    }


    private void postTask(SafeRunnable runnable) {
        MainThreadPoster.getInstance().post(runnable);
    }

    public static class Builder {

        /**
         * The annotation does not stop setUrl from storing null or empty. call treats an empty URL
         * as not raw format.
         */
        @NonNull
        private String url;

        private LoadCallback listener;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(LoadCallback listener) {
            this.listener = listener;
            return this;
        }

        public LoadTask build() {
            return new LoadTask(this);
        }
    }


}
