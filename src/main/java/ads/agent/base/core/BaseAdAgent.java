/*
 * Routes ad requests to per-format helper agents by the string type each AdSlot carries.
 * Subclasses fill in the agent fields, and then the load, open, close and timeout-clearing methods
 * each compare the request type against decoded type strings and forward the call to the matching
 * agent. A matching type whose agent is null is silently skipped, and an unknown type is reported
 * through the request's onFail. Loading is held back and re-posted through HandlerUtil while the
 * init agent has not started or while a load delay is configured. Lifecycle and application hooks
 * default to no-ops for subclasses to override.
 */
package ads.agent.base.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.agent.base.agents.SplashAgent;
import ads.agent.base.agents.BannerAgent;
import ads.agent.base.agents.BaseAgent;
import ads.agent.base.agents.InitAgentBase;
import ads.agent.base.agents.InterstitialAgent;
import ads.agent.base.agents.MsgAgent;
import ads.agent.base.agents.RewardVideoAgent;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import app.config.asset.HandlerUtil;
import ads.agent.common.util.tools.Logger;
import ads.shared.text.codec.impl.StringDecoder;
import ads.shared.text.codec.impl.StringDecoder2;

public  abstract class BaseAdAgent {
    /**
     * Set during construction, before any subclass field initializers run, so an override of
     * getLogTag must not read subclass fields.
     */
    public String TAG = getLogTag();
    /**
     * Optional; when null, loadAD never waits for initialization and loadAdSource does nothing.
     */
    public InitAgentBase baseInitAgent;
    public MsgAgent baseMsgAgent;
    /**
     * Serves both the regular interstitial type and the alternate interstitial type in open, close
     * and load.
     */
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public BannerAgent baseBannerAgent;
    public SplashAgent baseSplashAgent;
    /**
     * Delay in seconds applied to every load once init has started; zero means loads dispatch
     * immediately.
     */
    private int delayLoadAdTime = 0;

    public abstract String getName();

    /**
     * Abstract check step for a request; its behaviour is up to each subclass.
     */
    public abstract void checkAD(AdSlot request);

    public String getLogTag() {
        return BaseAdAgent.class.getSimpleName();
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }


    /**
     * Default initialization always reports success; subclasses override it to set up their SDK
     * and agents.
     */
    public  boolean init(Activity context) {
        return  true;
    }


    /**
     * No-op by default, so a combined load-and-show only happens in subclasses that override it.
     */
    public  void loadAndShowAD(AdSlot request){
    }

    /**
     * Each branch copies the field into a local before the null check and the call, so the check
     * and the call use the same reference.
     */
    public  void closeAD(AdSlot request){
        Logger.d(TAG, StringDecoder2.name(new byte[]{}, 123)+ request.getType());
        String type = request.getType();
        if (type.equals(StringDecoder.name(new byte[]{}, 198))) {
            BannerAgent bannerAgent = baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.closeBanner(request);
            }
        } else if (type.equals(StringDecoder2.name(new byte[]{}, 102))) {
            InterstitialAgent intersitialAgent = baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.closeInterstitial(request);
            }
        } else if (type.equals(StringDecoder.name(new byte[]{}, 126))) {
            SplashAgent splashAgent = baseSplashAgent;
            if (splashAgent != null) {
                splashAgent.closeSplash();
            }
        } else if (type.equals(StringDecoder.name(new byte[]{}, 214))) {
            RewardVideoAgent rewardVideoAgent = baseRewardVideoAgent;
            if (rewardVideoAgent != null) {
                rewardVideoAgent.closeReward(request);
            }
        } else if (type.equals(StringDecoder.name(new byte[]{}, 93))) {
            InterstitialAgent intersitialAgent1 = baseIntersitialAgent;
            if (intersitialAgent1 != null) {
                intersitialAgent1.closeInterstitialAlt(request);
            }
        } else {
            // Reached for a type with no close support; a matching type whose agent is null gets
            // no failure callback.
            request.onFail("", StringDecoder.name(new byte[]{}, 11));
        }
    }


    /**
     * Mirrors closeAD with its own set of types. The banner and splash agents also receive the
     * ActivityHolder, while the others get only the request.
     */
    public void openAD(AdSlot request, ActivityHolder param) {
        Logger.d(TAG, StringDecoder.name(new byte[]{}, 131)+request.getType());
        String type = request.getType();
        // This type is accepted but ignored, so it neither reaches an agent nor fails the request.
        if (type.equals(StringDecoder.name(new byte[]{}, 65))) {
            // Nothing to open for this type.
        } else if (type.equals(StringDecoder2.name(new byte[]{}, 46))) {
            BannerAgent bannerAgent = baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.openBanner(request,param);
            }
        } else if (type.equals(StringDecoder2.name(new byte[]{}, 230))) {
            InterstitialAgent intersitialAgent = baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.openInterstitial(request);
            }
        } else if (type.equals(StringDecoder.name(new byte[]{}, 207))) {
            SplashAgent splashAgent = baseSplashAgent;
            if (splashAgent != null) {
                splashAgent.openSplashAd(request, param);
            }
        } else if (type.equals(StringDecoder.name(new byte[]{}, 5))) {
            RewardVideoAgent rewardVideoAgent = baseRewardVideoAgent;
            if (rewardVideoAgent != null) {
                rewardVideoAgent.openReward(request);
            }
        } else if (type.equals(StringDecoder2.name(new byte[]{}, 143))) {
            InterstitialAgent intersitialAgent1 = baseIntersitialAgent;
            if (intersitialAgent1 != null) {
                intersitialAgent1.openInterstitialAlt(request);
            }
        } else {
            // Unrecognised types fail the request instead of being dropped.
            request.onFail("", StringDecoder2.name(new byte[]{}, 188));
        }
    }



    /**
     * Performs the actual load once loadAD has cleared its waiting checks. Most branches go to the
     * message agent, for showing, loading, feed, native (two type strings) or prefetch, and the
     * rest go to the banner, interstitial, splash or reward agents.
     */
    private void dispatchLoad(String adType, AdSlot request) {
        if (adType.equals(StringDecoder.name(new byte[]{}, 230))) {
            MsgAgent msgAgent = baseMsgAgent;
            if (msgAgent != null) {
                msgAgent.show(request);
            }
        } else if (adType.equals(StringDecoder.name(new byte[]{}, 76))) {
            BannerAgent bannerAgent = baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.loadBanner(request);
            }
        } else if (adType.equals(StringDecoder2.name(new byte[]{}, 142))) {
            InterstitialAgent intersitialAgent = baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.loadInterstitial(request);
            }
        } else if (adType.equals(StringDecoder.name(new byte[]{}, 42))) {
            SplashAgent splashAgent = baseSplashAgent;
            if (splashAgent != null) {
                splashAgent.loadSplash(request);
            }
        } else if (adType.equals(StringDecoder2.name(new byte[]{}, 25))) {
            MsgAgent msgAgent2 = baseMsgAgent;
            if (msgAgent2 != null) {
                msgAgent2.load(request);
            }
        } else if (adType.equals(StringDecoder.name(new byte[]{}, 77))) {
            MsgAgent msgAgent1 = baseMsgAgent;
            if (msgAgent1 != null) {
                msgAgent1.loadFeed(request);
            }
        } else if (adType.equals(StringDecoder.name(new byte[]{}, 51))
                || adType.equals(StringDecoder2.name(new byte[]{}, 64))) {
            MsgAgent msgAgent3 = baseMsgAgent;
            if (msgAgent3 != null) {
                msgAgent3.loadNative(request);
            }
        } else if (adType.equals(StringDecoder2.name(new byte[]{}, 251))) {
            RewardVideoAgent rewardVideoAgent = baseRewardVideoAgent;
            if (rewardVideoAgent != null) {
                rewardVideoAgent.loadReward(request);
            }
        } else if (adType.equals(StringDecoder.name(new byte[]{}, 178))) {
            MsgAgent msgAgent4 = baseMsgAgent;
            if (msgAgent4 != null) {
                msgAgent4.prefetch(request);
            }
        } else if (adType.equals(StringDecoder2.name(new byte[]{}, 143))) {
            InterstitialAgent intersitialAgent1 = baseIntersitialAgent;
            if (intersitialAgent1 != null) {
                intersitialAgent1.loadInterstitialAlt(request);
            }
        } else {
            // Unknown load types fail the request with an empty first argument.
            request.onFail("", StringDecoder2.name(new byte[]{}, 245));
        }
    }

    /**
     * Entry point for loads; it either dispatches now or schedules a later attempt through
     * HandlerUtil.
     */
    public  void loadAD(AdSlot request) {

        Logger.d(TAG, StringDecoder.name(new byte[]{}, 211)+request.getType());
        String adType = request.getType();
        // Waiting is needed if init exists but has not started, or if a delay is configured;
        // either condition alone is enough.
        if ((baseInitAgent != null && !baseInitAgent.started)
                || delayLoadAdTime != 0) {
            Logger.d(TAG, request.getDesc() +StringDecoder2.name(new byte[]{}, 50)+ request.getType());
            // Retry the load later, once init has finished or the delay has passed.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadAD(request);
                }
            };
            // Chosen below: the init check wins when both conditions hold.
            long timeout;
            // While init is pending, loadAD re-runs itself every 2000 ms and re-checks everything;
            // after init starts, a non-zero delay sends the next retry into the delay branch.
            if (baseInitAgent != null && !baseInitAgent.started) {
                timeout = 2000L;
            }
            else {
                // Seconds to milliseconds: a delay of 3 gives 3000 ms, after which dispatchLoad
                // runs directly without re-checking init or the delay.
                timeout = delayLoadAdTime * 1000;
                // The delay is waited once: when it has passed, the load goes out.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        dispatchLoad(adType, request);
                    }
                };
            }
            // The return below keeps the request from also being dispatched right away.
            HandlerUtil.postDelayed(runnable, timeout);
            return;
        }
        // Reached only when init is absent or started and the delay is zero.
        dispatchLoad(adType, request);
    }


    /**
     * Starts the init agent with the response headers only if it exists and has not started yet,
     * so repeated calls after start do nothing here.
     */
    public void  loadAdSource(ResponseHeaders responseHeaders) {
        InitAgentBase initAgent = baseInitAgent;
        if (initAgent != null && !initAgent.started) {
            // The callback is an empty anonymous subclass, so no completion work happens in this
            // method.
            initAgent.start(responseHeaders, new InitAgentBase.Callback2() {
            });
        }
    }



    /**
     * Application-level hooks left empty so subclasses can run SDK setup at these points.
     */
    public  void  applicationOnCreate (Application application) {

    }
    public  void  applicationAttachBaseContext (Application application, Context context){

    }

    /**
     * Returns null by default; callers get a native builder only from subclasses that override it.
     */
    public NativeAdSlotBuilder getNativeAd(AdSlot request){
        return null;
    }

    public void openSplash(String id, String adSlotId, String type,String platform) {
        SplashAgent splashAgent = baseSplashAgent;
        if (splashAgent != null) {
            // Gives the splash agent the current init agent before showing, so it uses the same
            // init state as this class.
            splashAgent.initAgent = baseInitAgent;
            splashAgent.showSplash(id, adSlotId, type, platform);
        } else {
            // Without a splash agent the call is only logged; no callback is invoked.
            Logger.log(TAG, StringDecoder2.name(new byte[]{}, 224));
        }
    }

    /**
     * Returns false by default; subclasses override it to handle back presses.
     */
    public  boolean onBackPressed(){
        return false;
    }

    /**
     * Empty lifecycle hooks for subclasses to override.
     */
    public  void  onResume (){

    }
    public  void onPause(){

    }
    public  void  onDestroy(){

    }

    /**
     * Picks an agent by request type and asks it to clear the timed-out ad stored under the
     * request key.
     */
    public void clearTimeOutAd(AdSlot request) {
        Logger.d(TAG, StringDecoder.name(new byte[]{}, 199)+request.getType());
        String type = request.getType();
        BaseAgent agent;
        // Any of these seven types, or the single type checked later, goes to the message agent.
        if (type.equals(StringDecoder2.name(new byte[]{}, 177))
                || type.equals(StringDecoder.name(new byte[]{}, 99))
                || type.equals(StringDecoder.name(new byte[]{}, 147))
                || type.equals(StringDecoder.name(new byte[]{}, 93))
                || type.equals(StringDecoder.name(new byte[]{}, 45))
                || type.equals(StringDecoder.name(new byte[]{}, 228))
                || type.equals(StringDecoder2.name(new byte[]{}, 238))) {
            agent = baseMsgAgent;
        } else if (type.equals(StringDecoder2.name(new byte[]{}, 36))) {
            agent = baseBannerAgent;
        } else if (type.equals(StringDecoder.name(new byte[]{}, 73))
                || type.equals(StringDecoder.name(new byte[]{}, 53))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(StringDecoder.name(new byte[]{}, 199))) {
            agent = baseSplashAgent;
        } else if (type.equals(StringDecoder2.name(new byte[]{}, 116))) {
            agent = baseRewardVideoAgent;
        } else if (type.equals(StringDecoder2.name(new byte[]{}, 29))) {
            agent = baseMsgAgent;
        } else {
            // The return skips the key-based clear for unknown types.
            request.onFail("", StringDecoder2.name(new byte[]{}, 250));
            return;
        }
        // A matching type whose agent is null ends here without any failure callback.
        if (agent == null) {
            return;
        }
        // Only the request key is passed, so the agent finds the ad by key alone.
        agent.clearTimeOutAd(request.getKey());
    }
}
