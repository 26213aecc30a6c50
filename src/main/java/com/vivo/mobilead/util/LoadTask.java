package com.vivo.mobilead.util;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.UrlRequest;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Loads an image into the main file cache if it is not there and hands back its bitmap, sampled down. */
public class LoadTask extends SafeRunnable {
    private final String url;
    private final int sampleSize;
    private final LoadCallback callback;

    public LoadTask(String url, int sampleSize, LoadCallback callback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        Object result = null;
        try {
            if (!FileCache.getInstance().containsInMain(url)) {
                new HttpRequestTask(new UrlRequest(url, null)).executeWithRetry(1);
            }
            result = FileCache.getInstance().decodeBitmap(url, sampleSize);
        } catch (RequestException e) {
            LogUtil.e(LoadTask.class.getSimpleName(), e.getErrorMsg());
        }
        if (callback != null) {
            final Object loaded = result;
            MainThreadPoster.getInstance().post(() -> callback.onResult(url, loaded));
        }
    }
}
