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
import com.ex.gkbb.vivo.R;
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
import java.time.Duration;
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
import ad.manager.BannerAdManager;
import ad.manager.IconAdManager;
import ad.manager.RewardVideoManager;
import ad.manager.SplashAdLoader;
import ad.manager.SplashAdLoader$1;
import adsdk.core.vivo.splash.VivoSplashManager;
import app.ads.vivo.manager.InterstitialAdManager;
import app.ads.common.util.base.ScreenHelper;
import app.ads.overlay.banner.splash.SplashConfig;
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

    /** The agent's manager of this ad kind (AdManager holds one of each). */
    static <T> T manager(Class<T> type) throws Exception {
        for (Field f : AdManager.class.getDeclaredFields()) {
            if (f.getType() == type) {
                f.setAccessible(true);
                return type.cast(f.get(AdManager.getInstance()));
            }
        }
        throw new AssertionError(type);
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The SDK ad that the manager keeps under the slot's id. */
    static Object ad(Class<?> manager, String field, int id) throws Exception {
        return ((SparseArray<?>) field(manager(manager), field)).get(id);
    }

    /** The SDK listener the manager gave the ad it keeps under the slot's id. */
    @SuppressWarnings("unchecked")
    static <T> T listener(Class<?> manager, String field, int id) throws Exception {
        return (T) field(ad(manager, field, id), "listener");
    }

    /** A slot whose ad the game opens as soon as it is ready (as the game's callback does). */
    AdSlot opened(String type) {
        return new AdSlot(ids++, type, "1", (s, event, code, msg) -> {
            events.add(event + code);
            if (AdSlot.READY.equals(event)) {
                AdAgentModule.agent.openAD(s, holder);
            }
        });
    }

    /** The SDK's answer to an icon's load: the ad's item, then onAdReady. */
    static void iconReady(AdSlot slot) throws Exception {
        Object ad = ad(IconAdManager.class, "iconAdArray", slot.getId());
        Field item = ad.getClass().getDeclaredField("adItem");
        item.setAccessible(true);
        item.set(ad, new AdItem(new JSONObject("{}")));
        ((UnifiedVivoFloatIconAdListener) field(ad, "listener")).onAdReady();
    }

    /** The user taps the close mark of the icon shown over the game. */
    void closeIcon() {
        ArrayList<View> marks = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(marks, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        marks.get(0).performClick();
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
        UnifiedVivoBannerAdListener l = listener(BannerAdManager.class, "mBannerSparseArray", slot.getId());
        View banner = new View(activity);
        l.onAdReady(banner);
        l.onAdShow();
        assertTrue(banner.getParent() instanceof ViewGroup);
        AdAgentModule.agent.closeAD(slot);
        assertNull(banner.getParent());
        assertEquals("[load, ready, show, close]", events.toString());
    }

    @Test
    public void aClosedBannerIsDestroyedAndANewOneStillShows() throws Exception {
        AdSlot first = slot(AdManager.BANNER);
        AdAgentModule.agent.openAD(first, holder);
        Object ad = ad(BannerAdManager.class, "mBannerSparseArray", first.getId());
        ((UnifiedVivoBannerAdListener) field(ad, "listener")).onAdReady(new View(activity));
        AdAgentModule.agent.closeAD(first);
        assertEquals(true, field(ad, "destroyed"));
        assertNull(ad(BannerAdManager.class, "mBannerSparseArray", first.getId()));
        AdSlot second = slot(AdManager.BANNER);
        AdAgentModule.agent.openAD(second, holder);
        View banner = new View(activity);
        ((UnifiedVivoBannerAdListener) listener(BannerAdManager.class, "mBannerSparseArray", second.getId())).onAdReady(banner);
        assertTrue(banner.getParent() instanceof ViewGroup);
    }

    @Test
    public void rewardReachesTheGameOnlyWhenVerified() throws Exception {
        AdSlot rewarded = slot(AdManager.REWARD);
        rewarded.sessionId = "s1";
        AdAgentModule.agent.loadAD(rewarded);
        UnifiedVivoRewardVideoAdListener l = listener(RewardVideoManager.class, "ads", rewarded.getId());
        l.onAdReady();
        l.onAdShow();
        l.onRewardVerify();
        l.onAdClose();
        assertEquals("[ready, show, reward, close]", events.toString());
        assertEquals("s1", AdConfig.sessionId);

        events.clear();
        AdSlot skipped = slot(AdManager.REWARD);
        AdAgentModule.agent.loadAD(skipped);
        UnifiedVivoRewardVideoAdListener l2 = listener(RewardVideoManager.class, "ads", skipped.getId());
        l2.onAdReady();
        AdAgentModule.agent.openAD(skipped, holder); // the SDK has no ad to play here (40220): no reward either way
        l2.onAdClose();
        assertEquals("[ready, fail40220, close]", events.toString());
    }

    @Test
    public void interstitialShowsAndClosesAndASecondShowFails() throws Exception {
        AdSlot slot = slot(AdManager.INTERSTITIAL);
        AdAgentModule.agent.loadAD(slot);
        UnifiedVivoInterstitialAdListener l = listener(InterstitialAdManager.class, "ads", slot.getId());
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
        UnifiedVivoFloatIconAdListener l = listener(IconAdManager.class, "iconAdArray", slot.getId());
        l.onAdFailed(new VivoAdError(40216, "refused"));
        AdAgentModule.agent.openAD(slot, holder);
        assertEquals("[fail40216]", events.toString());
        idle(100);
    }

    @Test
    public void anIconThatFailsToShowLetsTheNextIconLoad() throws Exception {
        AdSlot first = slot(AdManager.ICON);
        AdSlot second = slot(AdManager.ICON);
        AdAgentModule.agent.loadAD(first);
        ((UnifiedVivoFloatIconAdListener) listener(IconAdManager.class, "iconAdArray", first.getId())).onAdReady();
        AdAgentModule.agent.loadAD(second);
        AdAgentModule.agent.openAD(first, holder); // the SDK has no ad to show (40220)
        UnifiedVivoFloatIconAdListener l = listener(IconAdManager.class, "iconAdArray", second.getId());
        l.onAdFailed(new VivoAdError(40216, "refused"));
        assertEquals("[ready, fail40220, close, fail40216]", events.toString());
    }

    @Test
    public void anIconAskedForWhileOneIsReadyLoadsWhenThatOneTimesOut() throws Exception {
        AdSlot first = slot(AdManager.ICON);
        AdSlot second = slot(AdManager.ICON);
        AdAgentModule.agent.loadAD(first);
        ((UnifiedVivoFloatIconAdListener) listener(IconAdManager.class, "iconAdArray", first.getId())).onAdReady();
        AdAgentModule.agent.loadAD(second);
        AdAgentModule.agent.clearTimeOutAd(first);
        UnifiedVivoFloatIconAdListener l = listener(IconAdManager.class, "iconAdArray", second.getId());
        l.onAdFailed(new VivoAdError(40216, "refused"));
        assertEquals("[ready, fail40216]", events.toString());
    }

    @Test
    public void aReadyIconReachesTheGameOnce() throws Exception {
        AdSlot slot = opened(AdManager.ICON);
        AdAgentModule.agent.loadAD(slot);
        iconReady(slot);
        assertEquals("[ready, show]", events.toString());
        closeIcon();
    }

    @Test
    public void anIconAskedForWhileOneIsUpLoadsWhenThatOneCloses() throws Exception {
        AdSlot first = opened(AdManager.ICON);
        AdSlot second = opened(AdManager.ICON);
        AdAgentModule.agent.loadAD(first);
        iconReady(first);
        AdAgentModule.agent.loadAD(second);
        closeIcon();
        iconReady(second);
        assertEquals("[ready, show, close, ready, show]", events.toString());
        closeIcon();
    }

    @Test
    public void splashAtStartFailsOrShowsTheAdAndClears() throws Exception {
        List<String> tracked = new ArrayList<>();
        AdSlot.AdTracker.callback = (s, event, code, msg) -> tracked.add(event);
        AdAgentModule.agent.openSplash("", "1", "", "");
        idle(3500);
        ViewGroup layer = holder.findView("");
        assertEquals(0, layer.getChildCount());
        UnifiedVivoSplashAdListener l = (UnifiedVivoSplashAdListener) field(field(manager(VivoSplashManager.class), "vivoSplashAd"), "listener");
        View ad = new View(activity);
        l.onAdReady(ad);
        assertNotNull(ad.getParent());
        l.onAdSkip();
        assertEquals(0, layer.getChildCount());
        assertTrue(tracked.toString(), tracked.containsAll(List.of("fail", "ready", "end", "dismiss", "close")));
        AdSlot.AdTracker.callback = null;
    }

    @Test
    public void aSplashOpenedWhenReadyStaysUntilItCloses() throws Exception {
        Buttons.press(activity, "Splash", 3500); // the SDK refuses the load (40216) before its ad comes
        UnifiedVivoSplashAdListener l = (UnifiedVivoSplashAdListener) field(field(manager(VivoSplashManager.class), "vivoSplashAd"), "listener");
        View ad = new View(activity);
        l.onAdReady(ad);
        l.onAdShow();
        assertNotNull(ad.getParent());
        l.onAdTimeOver();
        assertNull(ad.getParent());
        String out = Buttons.output(activity);
        assertTrue(out, out.contains(": ready\n") && out.endsWith(": close\n"));
    }

    @Test
    public void aSplashBannerWithTheTextBoxOffKeepsItsNameRowsHidden() throws Exception {
        SplashConfig config = SplashConfig.getInstance();
        config.setShowBanner(true);
        config.setShowTextBox(false);
        try {
            View splash = config.createSplashView(activity, false);
            activity.addContentView(splash, new ViewGroup.LayoutParams(-1, -1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ViewGroup rows = splash.findViewById(R.id.efb);
            assertEquals(View.GONE, rows.getChildAt(2).getVisibility()); // the notice icon, the title, then the name rows
            assertEquals(View.GONE, rows.getChildAt(3).getVisibility());
        } finally {
            config.setShowBanner(false);
            config.setShowTextBox(true);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLoadedSplashOpenedWithoutAHolderShowsItsOwnAd() throws Exception {
        AdSlot slot = slot(AdManager.SPLASH);
        View ad = new View(activity);
        ((SparseArray<View>) field(manager(VivoSplashManager.class), "mAdViewArray")).put(slot.getId(), ad);
        AdAgentModule.agent.openAD(slot, null);
        assertNotNull(ad.getParent());
        ((ViewGroup) ad.getParent()).removeView(ad);
    }

    @Test
    public void nativeExpressShowsInTheSlotLayerAndClosesOnce() throws Exception {
        AdSlot slot = slot(AdManager.NATIVE_EXPRESS);
        SplashAdLoader$1 listener = new SplashAdLoader$1(manager(SplashAdLoader.class), slot, new ScreenHelper(activity));
        VivoNativeExpressView view = new VivoNativeExpressView(activity);
        listener.onAdReady(view);
        AdAgentModule.agent.openAD(slot, holder);
        assertEquals(holder.findView(String.valueOf(slot.getId())), view.getParent());
        listener.onAdShow(view);
        listener.onAdShow(view);
        AdAgentModule.agent.closeAD(slot);
        assertNull(view.getParent());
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
