/*
 * Loads an image from a URL into an ImageView on the calling worker thread. It tries, in order, a
 * soft-reference memory cache keyed by URL and target size, then the on-disk cache file, then a
 * download into that file. Decoding tries a Movie first and then a Bitmap, and results are posted
 * to the UI thread for both the view and the listener. Tasks for the same URL coordinate through a
 * shared map of lock objects: a downloader registers a lock, and others wait on it. A view tag
 * records which URL the view is bound to, so a reused view does not receive a stale bitmap.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ex.gkbb.vivo.R;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.JsonParams;
import com.qq.e.comm.plugin.net.NetConfig;
import com.qq.e.comm.plugin.net.NetException;
import com.qq.e.comm.plugin.net.download.FileDownloadTask;
import com.qq.e.comm.plugin.widget.ImageLoadable;
import com.qq.e.comm.plugin.util.Threads;
import com.qq.e.comm.plugin.util.CacheFileUtil;
import com.qq.e.comm.plugin.util.ImageUtils;
import com.qq.e.comm.util.FileUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * A lock is present for a URL only while some task is downloading it, and is removed once that
     * download finishes or throws.
     */
    private static final ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<>();
    /**
     * Redirects are not followed, and connect and read each time out after 10 seconds.
     */
    private static final NetConfig requestConfig = new NetConfig.NetConfigBuilder().setFollowRedirects(false).setConnectTimeout(10000).setReadTimeout(10000).build();
    /**
     * LruCache counts entries by default, so at most five bitmaps are held. Soft references let
     * the GC reclaim them, and cleared entries are purged in getMemoryBitmap.
     */
    private static final LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache<>(5);
    private final File cacheFile;
    private final ImageListener listener;
    /**
     * Held weakly so a pending task does not keep the view alive, which means it may be null when
     * the result arrives.
     */
    private final WeakReference<ImageView> viewRef;
    /**
     * When true, the memory cache is bypassed and loadImage reports success with an empty
     * ImageResult without decoding the file.
     */
    private final boolean skipCache;
    private final String url;

    public ImageLoadTask(@NonNull String url, ImageView imageView, ImageListener listener, boolean skipCache, Bitmap bitmap) {
        this.url = url;
        // This must come after url is assigned, because setBitmapToView compares and stores the
        // tag using url.
        setBitmapToView(imageView, bitmap);
        viewRef = new WeakReference<>(imageView);
        this.listener = listener;
        this.cacheFile = new File(CacheFileUtil.getImageCacheDir(), FileUtil.getFileName(url));
        this.skipCache = skipCache;
    }

    /**
     * Only bitmaps are put in the memory cache, never movies. The key is built from the view's
     * current target size, so the same URL decoded at two sizes is cached twice. Returns null when
     * neither decoder succeeds.
     */
    private ImageResult decodeImage() {
        Movie decodeMovie = ImageUtils.decodeMovie(cacheFile);
        if (decodeMovie != null) {
            return new ImageResult(decodeMovie);
        }
        Bitmap decodeFileForView = ImageUtils.decodeFileForView(cacheFile, this.viewRef.get());
        if (decodeFileForView == null) {
            return null;
        }
        bitmapCache.put(buildCacheKey(), new SoftReference<>(decodeFileForView));
        return new ImageResult(decodeFileForView);
    }

    /**
     * Event 1402201 is reported before every attempt. On failure, 1402202 is reported with the
     * error code and URL, and a NetException is thrown for run to handle.
     */
    private void download() throws NetException {
        FileDownloadTask downloader = new FileDownloadTask(this.url, this.cacheFile, 1, requestConfig);
        ReportManager.report(1402201, null);
        if (!downloader.execute()) {
            JsonParams reportParams = new JsonParams();
            reportParams.put("", url);
            ReportManager.reportWithParams(1402202, null, downloader.getErrorCode(), reportParams);
            throw new NetException(downloader.getErrorCode(), downloader.getErrorMessage());
        }
    }

    private void notifyFailure(final int i, final Exception exception) {
        Threads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no listener, a failure is dropped and the view keeps its placeholder.
                if (listener != null) {
                    listener.onLoadFailed(url, i, exception);
                }
            }
        });
    }

    private void notifySuccess(final ImageResult imageResult, final boolean fromCache) {
        Threads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = viewRef.get();
                // The view may already be collected, in which case the listener is still called
                // with a null view.
                setResultToView(imageView, imageResult);
                if (listener != null) {
                    ImageLoadInfo loadInfo = new ImageLoadInfo.Builder().setMovie(imageResult.getMovie()).setBitmap(imageResult.getBitmap()).setFromCache(fromCache).setFile(cacheFile).build();
                    listener.onLoadComplete(url, imageView, loadInfo);
                }
            }
        });
    }

    private void setBitmapToView(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            Object tag = imageView.getTag(R.style.t4e);
            // The placeholder is set only when the view is not already bound to this URL, so an
            // image already shown for it is not overwritten. The tag then marks the view as bound.
            if (!(tag != null && tag.equals(url))) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.style.t4e, url);
            }
        }
    }

    private void setResultToView(ImageView imageView, ImageResult imageResult) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A movie is applied only to views implementing ImageLoadable; for other views, the
            // bitmap branch is tried instead.
            if (imageResult.isMovie() && (imageView instanceof ImageLoadable)) {
                ((ImageLoadable) imageView).setMovie(imageResult.getMovie());
            } else if (imageResult.getBitmap() != null) {
                Object tag = imageView.getTag(R.style.t4e);
                // This skips the bitmap if the view was rebound to another URL after this task
                // started.
                if (tag != null && tag.equals(url)) {
                    imageView.setImageBitmap(imageResult.getBitmap());
                }
            }
        }
    }

    // Waits up to 5 seconds while another task is downloading the same URL
    private void waitForLoadingLock() {
        Object foundLock = loadingLocks.get(url);
        if (foundLock != null) {
            synchronized (foundLock) {
                // The lock is re-read under synchronization because the downloader may have
                // removed it and already called notifyAll, which would otherwise cost the full 5
                // second wait. An interrupt simply ends the wait.
                Object foundLock2 = loadingLocks.get(url);
                if (foundLock2 != null) {
                    try {
                        foundLock2.wait(5000);
                    } catch (InterruptedException interruptedException) {

                    }
                }
            }
        }
    }

    private String buildCacheKey() {
        ImageUtils.ImageSize computeTargetSize = ImageUtils.computeTargetSize(this.viewRef.get(), 0, 0);
        // For example, a 200x100 target gives "<url>_200_100".
        return this.url + "_" + computeTargetSize.getWidth() + "_" + computeTargetSize.getHeight();
    }

    private Bitmap getMemoryBitmap() {
        String cacheKey = buildCacheKey();
        SoftReference<Bitmap> bitmapRef = bitmapCache.get(cacheKey);
        Bitmap ref = bitmapRef != null ? bitmapRef.get() : null;
        // An entry with a cleared reference or a recycled bitmap is removed so it does not occupy
        // one of the five slots.
        if (ref == null || ref.isRecycled()) {
            ref = null;
            bitmapCache.remove(cacheKey);
        }

        return ref;
    }

    // Returns false only when a cached file could not be decoded and was deleted
    private boolean loadImage(boolean fromCache) {
        if (this.skipCache) {
            notifySuccess(new ImageResult(), fromCache);
        } else {
            try {
                ImageResult decodeImage = decodeImage();
                if (decodeImage != null) {
                    notifySuccess(decodeImage, fromCache);
                } else if (fromCache) {
                    this.cacheFile.delete();
                    return false;
                } else {
                    notifyFailure(102, new Exception("DecodeFailed"));
                }
            } catch (OutOfMemoryError e2) {
                notifyFailure(101, new Exception(e2));
            } catch (Exception e3) {
                notifyFailure(102, new Exception("DecodeFailed"));
            }
        }
        return true;
    }

    @Override
    public void run() {
        // Waiting first lets a concurrent download for this URL finish, so the file check below
        // can find the new file.
        waitForLoadingLock();
        if (!skipCache) {
            Bitmap memoryBitmap = getMemoryBitmap();
            if (memoryBitmap != null) {
                notifySuccess(new ImageResult(memoryBitmap), true);
                return;
            }
        }
        if (!cacheFile.exists() || !loadImage(true)) {
            Object newLock = new Object();
            // If another task already registered a lock, this task synchronizes on that same
            // object, so downloads of one URL run one at a time.
            Object foundLock = loadingLocks.putIfAbsent(url, newLock);
            if (foundLock == null) {
                foundLock = newLock;
            }
            synchronized (foundLock) {
                try {
                    try {
                        download();
                        loadImage(false);
                    } catch (NetException netException) {
                        notifyFailure(netException.getErrorCode(), netException);
                    }
                } catch (Throwable th) {
                    // The lock is released even on an unexpected throwable, so waiters are woken
                    // and the URL is not left marked as loading.
                    loadingLocks.remove(url);
                    foundLock.notifyAll();
                    throw th;
                }
                loadingLocks.remove(url);
                foundLock.notifyAll();
            }
        }
    }
}
