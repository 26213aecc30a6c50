package sdk.core.base.lib.core.channel;

import android.app.Application;
import android.content.Context;

import java.io.File;

import app.config.asset.HandlerUtil;
import sdk.core.base.lib.core.callback.FinishCallback;

/**
 * The video module slot: before the ads start it makes the local video cache ready, then tells
 * the boot (on the main thread) that it may go on.
 */
public class LocalCacheCallback {
    public FinishCallback callback;
    public File cacheDir;

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

    public void applicationCreate(Application application) {
        cacheDir = new File(application.getCacheDir(), "video");
    }

    public void init(Context context) {
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), "video");
        }
        cacheDir.mkdirs();
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
