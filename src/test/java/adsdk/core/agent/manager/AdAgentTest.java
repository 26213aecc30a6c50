package adsdk.core.agent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ads.agent.base.config.base.AdConfig;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import adsdk.ads.model.bean.NativeAdHolder;
import adsdk.ads.platform.nativead.AdLoadListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import org.json.JSONObject;
import ad.manager.SplashAdLoader$1;
import app.ads.common.util.base.ScreenHelper;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The ad agent from GameActivity: each ad kind through its manager; the SDK's callbacks are made as the SDK makes them. */
@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {
    static int ids = 100;
    final List<String> events = new ArrayList<>();
    GameActivity activity;
    ActivityHolder holder;

    @Before
    public void setUp() {
        activity = Buttons.start();
        holder = new ActivityHolder(activity);
    }

    AdSlot slot(String type) {
        return new AdSlot(ids++, type, "1", (s, event, code, msg) -> events.add(event + code));
    }

    void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The SDK listener the manager gave the ad it keeps under the slot's id. */
    @SuppressWarnings("unchecked")
    static <T> T listener(Object manager, String field, int id) throws Exception {
        Field f = manager.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object ad = ((SparseArray<?>) f.get(manager)).get(id);
        Field l = ad.getClass().getDeclaredField("listener");
        l.setAccessible(true);
        return (T) l.get(ad);
    }

    @Test
    public void bannerButtonLoadsThroughTheAgentAndTheSdkRefusal() throws Exception {
        Buttons.press(activity, "Banner", 1500);
        String text = ((TextView) activity.getOutput()).getText().toString();
        assertTrue(text, text.contains(": ready") && text.contains(": fail 40216"));
    }

    @Test
    public void bannerShowsInTheGameAndCloses() throws Exception {
        AdSlot slot = slot(AdManager.BANNER);
        AdAgentModule.agent.loadAD(slot);
        AdAgentModule.agent.openAD(slot, holder);
        UnifiedVivoBannerAdListener l = listener(AdManager.getInstance().banner, "mBannerSparseArray", slot.getId());
        View banner = new View(activity);
        l.onAdReady(banner);
        l.onAdShow();
        assertTrue(banner.getParent() instanceof ViewGroup);
        AdAgentModule.agent.closeAD(slot);
        assertNull(banner.getParent());
        assertEquals("[load, ready, show, close]", events.toString());
    }

    @Test
    public void rewardReachesTheGameOnlyWhenVerified() throws Exception {
        AdSlot rewarded = slot(AdManager.REWARD);
        rewarded.sessionId = "s1";
        AdAgentModule.agent.loadAD(rewarded);
        UnifiedVivoRewardVideoAdListener l = listener(AdManager.getInstance().reward, "ads", rewarded.getId());
        l.onAdReady();
        l.onAdShow();
        l.onRewardVerify();
        l.onAdClose();
        assertEquals("[ready, show, reward, close]", events.toString());
        assertEquals("s1", AdConfig.sessionId);

        events.clear();
        AdSlot skipped = slot(AdManager.REWARD);
        AdAgentModule.agent.loadAD(skipped);
        UnifiedVivoRewardVideoAdListener l2 = listener(AdManager.getInstance().reward, "ads", skipped.getId());
        l2.onAdReady();
        AdAgentModule.agent.openAD(skipped, holder); // the SDK has no ad to play here (40220): no reward either way
        l2.onAdClose();
        assertEquals("[ready, fail40220, close]", events.toString());
    }

    @Test
    public void interstitialShowsAndClosesAndASecondShowFails() throws Exception {
        AdSlot slot = slot(AdManager.INTERSTITIAL);
        AdAgentModule.agent.loadAD(slot);
        UnifiedVivoInterstitialAdListener l = listener(AdManager.getInstance().interstitial, "applicationStarted", slot.getId());
        l.onAdReady();
        l.onAdShow();
        l.onAdClose();
        AdAgentModule.agent.openAD(slot, holder);
        assertEquals("[ready, show, close, fail]", events.toString());
    }

    @Test
    public void iconLoadFailureAndOpenWithoutAnAd() throws Exception {
        AdSlot slot = slot(AdManager.ICON);
        AdAgentModule.agent.loadAD(slot);
        UnifiedVivoFloatIconAdListener l = listener(AdManager.getInstance().icon, "iconAdArray", slot.getId());
        l.onAdFailed(new VivoAdError(40216, "refused"));
        AdAgentModule.agent.openAD(slot, holder);
        assertEquals("[fail40216]", events.toString());
        idle(100);
    }

    @Test
    public void splashAtStartFailsOrShowsTheAdAndClears() throws Exception {
        List<String> tracked = new ArrayList<>();
        AdSlot.AdTracker.callback = (s, event, code, msg) -> tracked.add(event);
        AdAgentModule.agent.openSplash("", "1", "", "");
        idle(3500);
        ViewGroup layer = holder.findView("");
        assertEquals(0, layer.getChildCount());
        Field f = AdManager.getInstance().splash.getClass().getDeclaredField("vivoSplashAd");
        f.setAccessible(true);
        Field lf = f.get(AdManager.getInstance().splash).getClass().getDeclaredField("listener");
        lf.setAccessible(true);
        UnifiedVivoSplashAdListener l = (UnifiedVivoSplashAdListener) lf.get(f.get(AdManager.getInstance().splash));
        View ad = new View(activity);
        l.onAdReady(ad);
        assertNotNull(ad.getParent());
        l.onAdSkip();
        assertEquals(0, layer.getChildCount());
        assertTrue(tracked.toString(), tracked.containsAll(List.of("fail", "ready", "end", "dismiss", "close")));
        AdSlot.AdTracker.callback = null;
    }

    @Test
    public void nativeExpressShowsInTheSlotLayerAndClosesOnce() throws Exception {
        AdSlot slot = slot(AdManager.NATIVE_EXPRESS);
        SplashAdLoader$1 listener = new SplashAdLoader$1(AdManager.getInstance().express, slot, new ScreenHelper(activity));
        VivoNativeExpressView view = new VivoNativeExpressView(activity);
        listener.onAdReady(view);
        AdAgentModule.agent.openAD(slot, holder);
        assertEquals(holder.findView(String.valueOf(slot.getId())), view.getParent());
        listener.onAdShow(view);
        listener.onAdShow(view);
        AdAgentModule.agent.closeAD(slot);
        assertNull(view.getParent());
        assertNull(AdManager.getInstance().express.mNativeViews.get(slot.getIndex()));
        AdAgentModule.agent.openAD(slot, holder);
        assertEquals("[ready, show, close, fail]", events.subList(0, 4).toString());
    }

    @Test
    public void nativeAdIsRenderedByTheGameRegisteredAndClosed() throws Exception {
        AdSlot slot = slot(AdManager.NATIVE);
        AdLoadListener listener = new AdLoadListener(AdManager.getInstance().nativeAds(), slot);
        String ad = "{\"requestId\":\"r1\",\"positionId\":\"1\",\"title\":\"Game\",\"description\":\"Play it\","
                + "\"material\":{\"title\":\"Game\",\"imageUrls\":[\"http://127.0.0.1/a.png\"]}}";
        listener.onADLoaded(List.of(new NativeResponse(activity, new AdItem(new JSONObject(ad)), listener)));
        assertEquals("Game", slot.nativeAd.title);
        android.widget.FrameLayout view = new android.widget.FrameLayout(activity);
        view.addView(new TextView(activity));
        holder.findView("native").addView(view);
        slot.nativeAd.registerListener.onRegister(new NativeAdHolder(view), List.of(view), null);
        assertTrue(view.getParent() instanceof VivoNativeAdContainer);
        AdAgentModule.agent.closeAD(slot);
        assertEquals("[load, ready, show, close]", events.toString());
    }
}
