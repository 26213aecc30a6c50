/*
 * Loads and displays Vivo unified splash ads, either standalone in a container looked up through
 * ActivityProvider2 or bound to an AdSlot with an ActivityHolder. loadSplash is the entry point:
 * it may hold back the very first fetch, then fetchSplashAD builds the request and a listener
 * whose callbacks drive openAd and closeAd. Every callback branches on whether the slot is null or
 * has id -1. The standalone branch only reports events through AdSlot.track, while the linked
 * branch calls the slot's lifecycle methods and caches the ad view by slot id. openSplash can
 * re-show a cached view until closeAd removes it.
 */
package adsdk.core.vivo.splash;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import adsdk.core.common.util.system.Logger;
import app.config.asset.HandlerUtil;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import ad.sdk.bridge.AdTracker;
import app.ads.overlay.banner.splash.SplashConfig;
import adsdk.base.security.crypto.strings.StringDecoder;
import adsdk.base.security.crypto.strings.StringDecoder2;
import adsdk.core.boot.AdStartup;
import adsdk.core.common.util.display.ScreenUtil;

public class VivoSplashManager {

    /**
     * Replaced on each fetch, so only the latest request stays referenced here.
     */
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Cleared by the first loadSplash call, so only that call can be postponed.
     */
    private boolean isFirstTime = true;
    private static final String TAG = null;
    /**
     * Set on the standalone path in onAdReady and reset to null by closeAd.
     */
    private View mAdView;
    /**
     * Views of linked slots keyed by AdSlot id; filled in onAdReady, read by openSplash, and the
     * entry is dropped in closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    /**
     * 关闭广告
     * @param mCodeId 广告id
     * @param linkAdSlot 关联的广告位，可为 null
     */
    private void closeAd(String mCodeId, AdSlot linkAdSlot) {
        Logger.log(StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 12));
        // A null slot and a slot with id -1 are both treated as standalone, which only needs a
        // close event; a linked slot loses its cached view and is released.
        if (linkAdSlot==null||linkAdSlot.getId()==-1){
            AdSlot.track(StringDecoder.decode(new byte[]{}, 204), AdSlot.AdTracker.EVENT_CLOSE, mCodeId);
        }
        else{
            mAdView = mAdViewArray.get(linkAdSlot.getId());
            mAdViewArray.remove(linkAdSlot.getId());
            linkAdSlot.release();
        }
        // Runs on both paths, so the container's placeholder and ad views are gone after any
        // close, skip, time-over or failure.
        ActivityProvider2.getInstance().findView(StringDecoder.decode(new byte[]{}, 175)).removeAllViews();
        mAdView = null;
    }

    /**
     * 加载开屏广告
     * @param activity 当前 Activity
     * @param mCodeId 广告id
     * @param linkAdSlot 关联的广告位，可为 null
     * @param holder 展示广告的容器
     */
    private void fetchSplashAD(Activity activity,String mCodeId,AdSlot linkAdSlot,ActivityHolder holder) {
        // A standalone ad first gets a full-size placeholder splash view; openAd clears the
        // container before adding the real ad view.
        if (linkAdSlot==null||linkAdSlot.getId()==-1) {
            View mSplashView = SplashConfig.getInstance().createSplashView(activity,SplashConfig.getInstance().isUseDefaultLayout());
            ActivityProvider2.getInstance().findView(StringDecoder.decode(new byte[]{}, 162)).addView(mSplashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger.log(StringDecoder2.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 223) + (linkAdSlot == null ? -1 : linkAdSlot.getId()));
        AdParams.Builder builder = new AdParams.Builder(mCodeId);
        // If no ad arrives within 3000 ms the SDK reports through onAdFailed, which also closes
        // the container.
        builder.setFetchTimeout(3000);
        // A landscape activity requests orientation value 2 and a portrait one requests value 1.
        if (!ScreenUtil.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            /**
             * 广告加载成功回调
             * @param view 广告视图
             */
            @Override
            public void onAdReady(View view) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 189));
                // Both paths open the ad right away; the linked path also caches the view and
                // marks the slot ready before opening, so openSplash can find it later.
                if (linkAdSlot==null||linkAdSlot.getId()==-1){
                    mAdView = view;
                    AdSlot.track(StringDecoder2.decode(new byte[]{}, 78), AdSlot.AdTracker.EVENT_READY, mCodeId);
                    openAd(view, linkAdSlot,null);
                }
                else{
                    mAdViewArray.put(linkAdSlot.getId(),view);
                    linkAdSlot.ready();
                    openAd(view, linkAdSlot,holder);
                }
            }

            /**
             * 广告展示回调
             */
            @Override
            public void onAdShow() {
                Logger.log(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 229));
                // Standalone ads report the impression to the tracker, while linked ones forward
                // it to their slot.
                if (linkAdSlot==null||linkAdSlot.getId()==-1){
                    AdSlot.track(StringDecoder2.decode(new byte[]{}, 2), AdSlot.AdTracker.EVENT_SHOW, mCodeId);
                }
                else{
                    linkAdSlot.show();
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                Logger.log(StringDecoder2.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 250));
                if (linkAdSlot==null||linkAdSlot.getId()==-1){
                    AdSlot.track(StringDecoder2.decode(new byte[]{}, 135), AdSlot.AdTracker.EVENT_CLICK, mCodeId);
                }
                else{
                    linkAdSlot.click();
                }
            }

            /**
             * 倒计时结束回调
             */
            @Override
            public void onAdTimeOver() {
                Logger.log(StringDecoder2.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 111));
                // Standalone ads report END before DISMISS. Both paths then call closeAd to tear
                // down the views.
                if (linkAdSlot==null||linkAdSlot.getId()==-1){
                    AdSlot.track(StringDecoder2.decode(new byte[]{}, 223), AdSlot.AdTracker.EVENT_END, mCodeId);
                    AdSlot.track(StringDecoder.decode(new byte[]{}, 144), AdSlot.AdTracker.EVENT_DISMISS, mCodeId);
                }
                else{
                    linkAdSlot.dismiss();
                }
                closeAd(mCodeId, linkAdSlot);
            }

            @Override
            public void onAdSkip() {
                Logger.log(StringDecoder.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 203));
                // A skip is handled exactly like the countdown ending.
                if (linkAdSlot==null||linkAdSlot.getId()==-1){
                    AdSlot.track(StringDecoder2.decode(new byte[]{}, 167), AdSlot.AdTracker.EVENT_END, mCodeId);
                    AdSlot.track(StringDecoder2.decode(new byte[]{}, 194), AdSlot.AdTracker.EVENT_DISMISS, mCodeId);
                }
                else{
                    linkAdSlot.dismiss();
                }
                closeAd(mCodeId, linkAdSlot);
            }

            /**
             * 广告加载失败回调
             * @param adError 错误信息
             */
            @Override
            public void onAdFailed(VivoAdError adError) {
                // The log message joins the SDK error code and message.
                Logger.log(StringDecoder2.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 125)+adError.getCode()+StringDecoder2.decode(new byte[]{}, 163)+adError.getMsg());
                if (linkAdSlot==null||linkAdSlot.getId()==-1){
                    AdSlot.track(StringDecoder.decode(new byte[]{}, 43), AdSlot.AdTracker.EVENT_FAIL, mCodeId);
                }
                else{
                    // The numeric error code is turned into a string by concatenating it with an
                    // empty string.
                    linkAdSlot.fail(StringDecoder2.decode(new byte[]{}, 92),"",""+adError.getCode(),adError.getMsg());
                }
                // Closing after a failure removes the standalone placeholder that would otherwise
                // stay on screen.
                closeAd(mCodeId, linkAdSlot);
            }
        },builder.build());
        // Results arrive only through the listener above; this call just starts the request.
        vivoSplashAd.loadAd();
    }

    /**
     * Clears the container first, which removes the placeholder. With both a slot and a holder,
     * the holder attaches the view without a null check. Otherwise a non-null view is added
     * full-size, and a failing addView (for example, a view that already has a parent) is only
     * printed. A null view is only logged.
     */
    private void openAd(View view, AdSlot adSlotLinkRef,ActivityHolder holder) {
        Logger.w(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 87)+(adSlotLinkRef == null ? -1 : adSlotLinkRef.getId()));
        ActivityProvider2.getInstance().findView(StringDecoder2.decode(new byte[]{}, 136)).removeAllViews();
        if (adSlotLinkRef!=null&&holder!=null){
            holder.attach(view,StringDecoder2.decode(new byte[]{}, 195));
        }
        else{
            if (view != null) {
                try {
                    ActivityProvider2.getInstance().findView(StringDecoder.decode(new byte[]{}, 167)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.w(StringDecoder2.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 92));
            }
        }
    }

    /**
     * 加载广告
     * @param mCodeId 广告id
     */
    public void loadSplash( final String mCodeId ,final AdSlot linkAdSlot,final ActivityHolder holder) {
        // Example: if startup was 1200 ms ago, the first fetch is posted 1800 ms later. An elapsed
        // time of zero, a negative one or 3000 ms or more fetches at once. Later calls never wait.
        if (this.isFirstTime) {
            Logger.log(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 131));
            this.isFirstTime = false;
            long timeInternal = System.currentTimeMillis() - AdStartup.startTime;
            // 首次加载时，距初始化不足 3 秒则延迟到满 3 秒再拉取
            if (timeInternal < 3000L && timeInternal > 0L) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(StringDecoder.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 14));
                        // The activity is read when the delayed task runs, not when loadSplash was
                        // called.
                        VivoSplashManager.this.fetchSplashAD(AdTracker.getInstance().getActivity() ,mCodeId, linkAdSlot,holder);
                    }
                }, 3000L - timeInternal);
            } else {
                this.fetchSplashAD(AdTracker.getInstance().getActivity() ,mCodeId, linkAdSlot,holder);
            }
        } else {
            this.fetchSplashAD(AdTracker.getInstance().getActivity(),mCodeId, linkAdSlot,holder);
        }

    }

    /**
     * 展示广告
     */
    public void openSplash(AdSlot adSlot,ActivityHolder holder) {
        // adSlot must not be null. A view is present only between onAdReady and closeAd for that
        // slot id; otherwise the slot gets an error instead of a display.
        View mAdView = this.mAdViewArray.get(adSlot.getId());
        if (mAdView != null) {
            this.openAd(mAdView, adSlot,holder);
        } else {
            adSlot.reportError(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 66), "", "");
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Does nothing; cached entries in mAdViewArray are removed only by closeAd.
     */
    public void clearTimeOutAd(AdSlot adSlot) {
    }
}
