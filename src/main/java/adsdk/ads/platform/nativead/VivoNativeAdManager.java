/*
 * Loads native ads for AdSlots and wires each loaded ad's views into an SDK ad container. The
 * first load waits until at least 3 seconds after AdStartup.startTime. Every load creates its own
 * AdLoadListener, which writes the resulting builder into mNativeBeans. When a view registers, the
 * ad's views are wrapped in a VivoNativeAdContainer and registered with the response. For video
 * ads, the single tracked video view then has its playback controlled by onPause, onResume,
 * closeMsg and onDestroy. An activity-lifecycle callback calls onResume when the activity captured
 * during registration resumes.
 */
package adsdk.ads.platform.nativead;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ex.gkbb.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import adsdk.ads.base.util.common.Logger;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.AdSlot;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import ad.sdk.bridge.AdTracker;
import ads.agent.core.base.platform.ViewRemover;
import adsdk.core.boot.AdStartup;
import adsdk.shared.text.codec.impl.StringDecoder;
import adsdk.shared.text.codec.impl.TextDecoder;
import app.config.asset.HandlerUtil;

@SuppressWarnings("ALL")
public class VivoNativeAdManager {
    private static final String TAG = null;
    /**
     * Package-private so CloseCallback can remove entries; keyed by slot id.
     */
    SparseArray<NativeAdSlotBuilder> mNativeBeans = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Written only for video registrations and removed only by clearTimeOutAd.
     */
    private SparseArray<AdSlot> msgParams = new SparseArray<>();
    /**
     * Only one video view is tracked, so a later video registration replaces it and the lifecycle
     * methods act on the most recent one.
     */
    private NativeVideoView tVideoView;
    /**
     * Cleared by the first loadAD call whether or not that call is delayed.
     */
    private boolean isFirstTime = true;
    private Activity currentActivity;

    public VivoNativeAdManager() {
        // The only lifecycle event acted on is resume; every other callback is empty.
        AdTracker.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

                // Reference equality is used, so resumes of any other activity are ignored.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Set by the layout check in registerView and reset by closeMsg and onDestroy. When it is
     * false, onResume pauses before starting.
     */
    public boolean isQQVideo;

    private int plaqueWidth = -1;

    final void registerView(final ViewGroup container, List<View> clickViews,
                            final AdSlot slot, ViewGroup.LayoutParams params,
                            final NativeAdSlotBuilder bean) {

        // Precondition: the builder must carry a response. Without one, reportError is called and
        // no views are touched.
        NativeResponse nativeResponse = (NativeResponse) bean.getNativeResponse();
        if (nativeResponse == null) {
            slot.reportError(TextDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 111), "", "");
            return;
        }

        currentActivity = ActivityProvider2.getInstance().getActivity();

        final VivoNativeAdContainer parentView = new VivoNativeAdContainer(AdTracker.getInstance().getApplication());

        final ViewGroup parent = (ViewGroup) container.getParent();

        // If the container is attached, the wrapper takes its place in the parent, using the given
        // params or else the container's own, and the container goes inside the wrapper at
        // wrap_content.
        if (parent != null) {

            ViewGroup.LayoutParams cParmas;

            if (params == null) {
                cParmas = container.getLayoutParams();
            } else {
                cParmas = params;
            }

            parent.removeView(container);

            parent.addView(parentView, cParmas);
            parentView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else {

            // Move the children into the ad container, then put the container inside
            List<View> views = new ArrayList<>();
            List<ViewGroup.LayoutParams> viewParams = new ArrayList<>();

            // The children are copied to lists first, because removing them while indexing the
            // container would shift indexes and skip every other child.
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                views.add(view);
                viewParams.add(container.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < views.size(); i++) {

                try {

                    View view = views.get(i);

                    container.removeView(view);
                    parentView.addView(view, viewParams.get(i));

                } catch (Exception e) {
                    // A failure on one child is logged and the loop goes on, so some children may
                    // stay in the container.
                    Logger.logError(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 124) + e.getMessage());
                }

            }

            // The wrapper is added back into the now-empty container, matching its width and
            // centered.
            FrameLayout.LayoutParams cParmas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cParmas.gravity = Gravity.CENTER;
            container.addView(parentView, cParmas);

        }

        // Only a matching material mode with a video view passes the video as the third argument
        // to registerView; every other case registers without it.
        if (bean.getMaterialMode() == StringDecoder.decode(new byte[]{}, 227)) {
            final NativeVideoView videoView = (NativeVideoView) bean.getVideoView();
            if (videoView != null) {

                tVideoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the check runs on the first layout
                        // pass only.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        View viewById = parentView.findViewById(R.id.cct);
                        if (parentView.getChildCount() > 0 && viewById != null) {
                            ViewGroup viewGroup = (ViewGroup) parentView.getChildAt(0);
                            // The flag comes from the class name of the wrapper's first child, and
                            // is checked only when the wrapper has children and contains the
                            // R.id.cct view.
                            if (viewGroup.getClass().getName().contains(TextDecoder.decode(new byte[]{}, 242))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }

                        }
                    }
                });

                msgParams.put(slot.getSlotId(), slot);

                nativeResponse.registerView(parentView, parentView, videoView);

            } else {

                nativeResponse.registerView(parentView, parentView);

            }
        } else {

            nativeResponse.registerView(parentView, parentView);

        }

    }

    /**
     * Drops all per-slot state and detaches the stored view via ViewRemover. The tracked video
     * view is not touched.
     */
    public void clearTimeOutAd(AdSlot adSlot) {
        int slotId = adSlot.getSlotId();
        mNativeBeans.remove(slotId);
        msgParams.remove(slotId);
        ViewRemover.removeView(mNativeViews.get(slotId));
        mNativeViews.remove(adSlot.getSlotId());
    }

    /**
     * The tracked video is released whichever slot closes, and it is nulled so that later pause
     * and resume calls do nothing.
     */
    public void closeMsg(AdSlot slot) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 60), TextDecoder.decode(new byte[]{}, 197));
        }
        isQQVideo = false;
    }


    public void loadAD(final AdSlot adSlot) {

        Logger.logDebug(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 2) + adSlot.getSlotId() + StringDecoder.decode(new byte[]{}, 8) + adSlot.getType());

        //只在第一次进入时等待
        if (isFirstTime) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 164), TextDecoder.decode(new byte[]{}, 183));

            isFirstTime = false;
            // For example, if the first call comes 1200 ms after startTime, the load is posted
            // 1800 ms later and this call returns. At 3500 ms, or a zero or negative difference,
            // it loads at once. Later calls always load at once.
            long time = System.currentTimeMillis() - AdStartup.startTime;

            if (time < 3000 && time > 0) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logInfo(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 124));
                        loadNativeAD(adSlot);
                    }
                }, 3000 - time);
                return;
            }
        }

        loadNativeAD(adSlot);

    }

    public void loadNativeAD(final AdSlot adSlot) {
        // Skips loading entirely when the slot's placement value equals the decoded value.
        if (TextUtils.equals(adSlot.getPlacement(StringDecoder.decode(new byte[]{}, 214)), StringDecoder.decode(new byte[]{}, 39))) {
            return;
        }
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 93), TextDecoder.decode(new byte[]{}, 34) + adSlot.getSlotId() + TextDecoder.decode(new byte[]{}, 57) + adSlot.getType());

        //填入代码位id
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adSlot.getPosId());
        // Loading is asynchronous; the result reaches a new AdLoadListener bound to this manager
        // and slot.
        new VivoNativeAd(AdTracker.getInstance().getActivity(), builder.build(), new AdLoadListener(this, adSlot)).loadAd();
    }

    public void onDestroy() {
        if (tVideoView != null) {
            // Releases the video view but leaves the field set; there is no pause first, unlike
            // closeMsg.
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 131), TextDecoder.decode(new byte[]{}, 74));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (tVideoView != null) {
            Logger.logDebug(TextDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 180) + isQQVideo);
            try {
                // When the flag is false, playback is paused before start; when true, it starts
                // directly. Any Throwable is only printed.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }
}
