package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.network.AdRequestTask;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.network.ResultListener;
import com.vivo.mobilead.util.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads one ad for a public ad class: runs the ad-list request off the main thread and answers on
 * the main thread with the first ad, or with an error (also when the fetch timeout passes first).
 */
public class AdLoader {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_INTERSTITIAL = 4;
    public static final int TYPE_NATIVE = 5;
    public static final int TYPE_FLOAT_ICON = 6;
    public static final int TYPE_REWARD_VIDEO = 9;

    public static final int ERROR_NOT_INIT = 40100;
    public static final int ERROR_NO_AD = 40218;
    public static final int ERROR_TIMEOUT = 40219;
    public static final int ERROR_NOT_READY = 40220;

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onLoaded(AdItem adItem);

        void onFailed(VivoAdError error);
    }

    public static void load(final AdParams params, final int adType, final Callback callback) {
        if (AdManager.getInstance().getContext() == null) {
            callback.onFailed(new VivoAdError(ERROR_NOT_INIT, "SDK not initialised"));
            return;
        }
        final ResultListener listener = listener(params, callback);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new AdRequestTask(params.getPositionId(), "", adType, 0, 1, 0, 0, null, null, listener, 0, -1,
                            "", "", 0, 0).call();
                } catch (Exception e) {
                    listener.onFailure(ERROR_NO_AD, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * The answer to one load's ad-list request: the first ad, once its first image is preloaded into the
     * file cache (where the ad views read it), or the error; once, on the main thread, unless the fetch
     * timeout passed first.
     */
    public static ResultListener listener(AdParams params, final Callback callback) {
        final boolean[] done = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    callback.onFailed(new VivoAdError(ERROR_TIMEOUT, "ad request timed out"));
                }
            }
        };
        if (params.getFetchTimeout() > 0) {
            MAIN.postDelayed(timeout, params.getFetchTimeout());
        }
        return new ResultListener() {
            @Override
            public void onSuccess(final List<AdItem> adItems) {
                AdItem adItem = adItems != null && !adItems.isEmpty() ? adItems.get(0) : null;
                AdMaterial material = adItem == null ? null : adItem.getAdMaterial();
                if (material != null && !material.getImageUrls().isEmpty()) {
                    try {
                        new PreloadTask("", material.getImageUrls().get(0), null).call();
                    } catch (Exception e) {
                        LogUtil.w(AdLoader.class.getSimpleName(), "preload: " + e);
                    }
                }
                answer(adItem, new VivoAdError(ERROR_NO_AD, "no ad"));
            }

            @Override
            public void onFailure(int code, String msg) {
                answer(null, new VivoAdError(code, msg));
            }

            private void answer(final AdItem adItem, final VivoAdError error) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done[0]) {
                            return;
                        }
                        done[0] = true;
                        MAIN.removeCallbacks(timeout);
                        if (adItem != null) {
                            callback.onLoaded(adItem);
                        } else {
                            callback.onFailed(error);
                        }
                    }
                });
            }
        };
    }
}
