/*
 * Shows a loaded ad page full screen, with a countdown that must run out before the user can close
 * it. onCreate reads a page id from the launching intent, looks up the matching AdPage, and hands
 * it to an AdPageLoader. The loader's callback puts the loaded view in the main container and the
 * loader's fallback view in the fallback container. startCountdown runs a fixed 15 second timer,
 * after which the countdown view is hidden and the close button shown. Clicking the close button
 * closes the loader, notifies the page's closed listener and finishes the activity, and the static
 * accessors let the anonymous callbacks reach the activity's fields.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.countdown.CountdownCircleView;
import com.ex.gkbb.vivo.R;

import sdk.base.lib.util.text.StringDecoder2;
import sdk.core.common.util.misc.Logger;
import app.config.asset.HandlerUtil;
import sdk.core.ad.manager.AdPageFinder;
import ads.agent.base.core.ActivityProvider2;
import sdk.core.ad.manager.AdPageCallback;
import sdk.core.ad.model.AdPage;
import sdk.core.ad.model.loader.AdPageLoader;
import sdk.base.lib.util.text.StringDecoder;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Id of the page to show, read from the intent, where -1 means the extra was absent.
     */
    public int pageId;
    public AdPage pageInfo;
    public AdPageLoader loader;
    public LinearLayout mainContainer, fallbackContainer;
    public CountdownCircleView countdownView;
    public ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle sis) {
        super.onCreate(sis);
        Logger.d(TAG, StringDecoder.decode(new byte[] {}, 188));
        setContentView(R.layout.activity_splash);
        // -1 is the default when the extra is missing, and it ends the activity before any page
        // lookup or view binding happens.
        pageId = getIntent().getIntExtra(StringDecoder.decode(new byte[] {}, 235), -1);
        if (pageId == -1) {
            Logger.d(TAG, StringDecoder2.decode(new byte[] {}, 21));
            finish();
            return;
        }
        // The cast assumes the finder holds an AdPage under this id, and any other type throws
        // ClassCastException here.
        pageInfo = (AdPage) AdPageFinder.getInstance().get(pageId);
        loader = new AdPageLoader(this, pageInfo);
        mainContainer = findViewById(R.id.main_container);
        fallbackContainer = findViewById(R.id.fallback_container);
        countdownView = findViewById(R.id.countdown_view);
        closeButton = findViewById(R.id.close_button);
        // The views are bound before load because onViewLoaded reads the containers and may run as
        // soon as loading completes.
        loader.load(new AdPageCallback() {
            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void onViewLoaded(View view, String url) {
                // Any layout params the view already has are kept, and only a view without params
                // gets MATCH_PARENT in both directions.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(layoutParams);
                // Clearing first leaves exactly one loaded view in each container, even if the
                // callback fires more than once.
                getMainContainer(SplashActivity.this).removeAllViews();
                getMainContainer(SplashActivity.this).addView(view);
                getFallbackContainer(SplashActivity.this).removeAllViews();
                getFallbackContainer(SplashActivity.this).addView(getLoader(SplashActivity.this).getFallbackView());
            }
        });
        startCountdown();
    }

    // Back navigation is disabled while this screen is shown.
    @Override
    public void onBackPressed() {

    }

    /**
     * Must be called after the views are bound in onCreate, because it dereferences countdownView
     * and closeButton directly.
     */
    public final void startCountdown() {
        // The close button only appears once the countdown has run out.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCloseButton(SplashActivity.this).setVisibility(View.VISIBLE);
                getCountdownView(SplashActivity.this).setVisibility(View.GONE);
            }
        }, 15 * 1000L);
        countdownView.setVisibility(View.VISIBLE);
        // Deferred to the view's message queue so the values are set once the view is attached; 15
        // seconds here matches the delay of the task above.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                getCountdownView(SplashActivity.this).setDuration(15 * 1000L);
                getCountdownView(SplashActivity.this).setSeconds(15);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The loader is cleared after a successful close, so this check turns any
                    // later tap into a no-op.
                    if (getLoader(SplashActivity.this) != null) {
                        getLoader(SplashActivity.this).close();
                        ActivityProvider2.getInstance().get(getPageId(SplashActivity.this)).notifyClosed();
                        setLoader(SplashActivity.this, null);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static accessors over the fields, used by the anonymous inner classes above.
     */
    public static int getPageId(SplashActivity splashActivity) {
        return splashActivity.pageId;
    }

    public static LinearLayout getFallbackContainer(SplashActivity splashActivity) {
        return splashActivity.fallbackContainer;
    }

    public static LinearLayout getMainContainer(SplashActivity splashActivity) {
        return splashActivity.mainContainer;
    }

    public static AdPageLoader setLoader(SplashActivity splashActivity, AdPageLoader loader) {
        splashActivity.loader = loader;
        return loader;
    }

    public static ImageView getCloseButton(SplashActivity splashActivity) {
        return splashActivity.closeButton;
    }

    public static AdPageLoader getLoader(SplashActivity splashActivity) {
        return splashActivity.loader;
    }

    public static CountdownCircleView getCountdownView(SplashActivity splashActivity) {
        return splashActivity.countdownView;
    }
}
