package com.ex.gkbb.vivo;

import android.app.Activity;

import com.ex.gkbb.vivo.stub.AdServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.ad.cache.TokenResolver;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.DownloadCenter;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.network.AdRequestTask;
import com.vivo.mobilead.network.ResultListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Part of the game engine's stand-in: GameActivity's buttons for the ad SDK's own jobs (ad list,
 * config, material preload, app-ad download), each reached through the SDK as it runs them, showing
 * each answer. "Ad request" calls {@link TokenResolver}, whose caller is not in the tree.
 */
final class AdButtons {
    private AdButtons() {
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

    /** The answer to the config fetch that the SDK's init started, as the SDK keeps it. */
    static void config() {
        AdConfig config = AdConfigManager.getInstance().getConfig();
        GameActivity.show(config != null ? "ad config: " + config.getData()
                : "ad config failed: " + AdConfigManager.getInstance().getFailure());
    }

    /**
     * An ad that comes back to AdLoader. The ad-list request cannot answer here (its HTTP method is hidden),
     * so the stand-in server's list is handed to the load's listener as the request hands it.
     */
    static void preload() {
        AdServer.register();
        final String url = LocalServer.BASE + AdServer.IMAGE;
        final ResultListener listener = AdLoader.listener(new AdParams.Builder("1").build(), new AdLoader.Callback() {
            @Override
            public void onLoaded(AdItem adItem) {
                GameActivity.show("ad loaded, image preloaded: " + FileCache.getInstance().containsInMain(url));
            }

            @Override
            public void onFailed(VivoAdError error) {
                GameActivity.show("ad failed: " + error);
            }
        });
        ThreadPool.execute(() -> {
            try {
                listener.onSuccess(Collections.singletonList(new AdItem(new JSONObject(AdServer.APP_AD))));
            } catch (JSONException e) {
                GameActivity.show("app ad: " + e);
            }
        });
    }

    /** A click on the ad list's app ad in the SDK's native express view (the list's answer is the stand-in's). */
    static void download(Activity activity) {
        AdServer.register();
        try {
            AdItem adItem = new AdItem(new JSONObject(AdServer.APP_AD));
            VivoNativeExpressView view = new VivoNativeExpressView(activity);
            view.render(adItem, new UnifiedVivoNativeExpressAdListener() {
                public void onAdReady(VivoNativeExpressView v) { }
                public void onAdShow(VivoNativeExpressView v) { }
                public void onAdClick(VivoNativeExpressView v) { GameActivity.show("app ad clicked"); }
                public void onAdClose(VivoNativeExpressView v) { }
                public void onAdFailed(VivoAdError error) { }
            });
            view.getChildAt(0).performClick();
            GameActivity.show("app ad download: state " + DownloadCenter.getInstance().getTask(adItem).getButtonState());
        } catch (JSONException e) {
            GameActivity.show("app ad: " + e);
        }
    }
}
