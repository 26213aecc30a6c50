package com.ex.gkbb.vivo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ex.gkbb.vivo.stub.AdServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.ad.model.AdError;
import com.vivo.ad.cache.TokenResolver;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.DownloadCenter;
import com.vivo.mobilead.cache.DownloadTask;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.AdRequestTask;
import com.vivo.mobilead.network.AdRequestTask2;
import com.vivo.mobilead.network.DataCallback;
import com.vivo.mobilead.network.PreloadCallback;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.network.ResultListener;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.loader.callback.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Part of the game engine's stand-in: what GameActivity's ad buttons do until the ad SDK's public
 * API (UnifiedVivo*Ad, VivoAdManager: issue "Ads 2/3") exists. It starts the ad SDK the way its init
 * does and runs the SDK's own jobs (ad list, config, material preload, image load, app-ad download),
 * showing each answer.
 */
final class AdButtons {
    private AdButtons() {
    }

    /** The SDK's init at start: its server settings point at the stand-in, then the SDK core starts. */
    static void init(Activity activity) {
        AdServer.point();
        AdManager.getInstance().init(activity, activity.getPackageName());
    }

    static void request() {
        AdServer.register();
        String token = TokenResolver.resolveToken(AdManager.getInstance().getContext(), null);
        ThreadPool.submit(new AdRequestTask("1", token, 1, 0, 1, 0, 1, null, null, new ResultListener() {
            @Override
            public void onSuccess(List<AdItem> adItems) {
                GameActivity.show("ad list: " + adItems.size() + " ads");
            }

            @Override
            public void onFailure(int code, String msg) {
                GameActivity.show("ad list failed: " + code + " " + msg);
            }
        }, 1, -1, AdManager.getInstance().getContext().getPackageName(), "", 0, 0));
    }

    static void config() {
        AdServer.register();
        ThreadPool.submit(new AdRequestTask2(AdManager.getInstance().getConfigValue(), new DataCallback() {
            @Override
            public void onSuccess(AdConfig config) {
                GameActivity.show("ad config: " + config.getData());
            }

            @Override
            public void onFailed(int code, String msg) {
                GameActivity.show("ad config failed: " + code + " " + msg);
            }
        }));
    }

    /** The download button of the ad list's app ad (the list's answer is the stand-in's, see {@link AdServer#APP_AD}). */
    static void download() {
        AdServer.register();
        try {
            DownloadTask task = DownloadCenter.getInstance().getTask(new AdItem(new JSONObject(AdServer.APP_AD)));
            task.onStatusChanged(2, 1);
            GameActivity.show("app ad download: state " + task.getButtonState());
        } catch (JSONException e) {
            GameActivity.show("app ad: " + e);
        }
    }

    static void preload() {
        AdServer.register();
        final String url = LocalServer.BASE + AdServer.IMAGE;
        ThreadPool.submit(new PreloadTask("", url, new PreloadCallback() {
            @Override
            public void onSuccess() {
                GameActivity.show("material preloaded");
                ImageLoader.getInstance().loadImage(url, new LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        GameActivity.show("image: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    }

                    @Override
                    public void onFileLoaded(String url, byte[] bytes, File file) {
                        GameActivity.show("image: " + (file != null ? file.length() : bytes.length) + " bytes");
                    }

                    @Override
                    public void onLoadFailed(VivoAdError error) {
                        GameActivity.show("image failed: " + error.getCode());
                    }
                });
            }

            @Override
            public void onFailed(AdError error) {
                GameActivity.show("preload failed: " + error.getErrorCode());
            }
        }));
    }
}
