package com.qq.e.comm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.LoadAdParams;
import com.qq.e.comm.plugin.error.SdkException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.ActivityStateTracker;
import com.qq.e.comm.plugin.util.AdDeliveryUtil;
import com.qq.e.comm.plugin.util.AdFlagsHelper;
import com.qq.e.comm.plugin.util.AdReportUtil;
import com.qq.e.comm.plugin.util.AdStyleParser;
import com.qq.e.comm.plugin.util.CipherUtil;
import com.qq.e.comm.plugin.util.CrashReporter;
import com.qq.e.comm.plugin.util.ForegroundMonitor;
import com.qq.e.comm.plugin.util.PayloadCodec;
import com.qq.e.comm.plugin.util.PrefetchSwitch;
import com.qq.e.comm.plugin.util.RateLimiter;
import com.qq.e.comm.plugin.util.ReportUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules and error paths under the plugin's jobs (field and setting names are hidden, here empty). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, which holds the one LocalServer
public class GdtRulesTest {

    @Test
    public void eachBrokenAdAnswerGetsItsOwnErrorCodeAndIsReported() throws Exception {
        GdtTestSupport.start(1);
        AdRequestContext context = new AdRequestContext().setPlacementId("p1");
        assertEquals("5004/2001", codes(new JSONObject("{\"\":7}"), context));
        assertEquals("5004/2002", codes(new JSONObject("{}"), context));
        assertEquals("5004/2003", codes(new JSONObject("{\"\":{\"p2\":{}}}"), context));
        assertEquals("6000/2004", codes(new JSONObject("{\"\":{\"p1\":{\"\":6000}}}"), context));
        assertEquals("5004/2005", codes(new JSONObject("{\"\":{\"p1\":{\"\":[]}}}"), context));
        assertEquals("2000/2000", codes(new JSONObject("{\"\":{\"p1\":{\"\":[{}]}}}"), context));
        ReportManager.flush();
        assertNotNull(GdtTestSupport.request("POST /gdt/report", "\"code\":7", "\"code\":6000", "\"code\":5025", "\"posId\":\"p1\""));
    }

    private static String codes(JSONObject answer, AdRequestContext context) {
        Pair<JSONArray, Pair<Integer, Integer>> result = AdDeliveryUtil.parseAdArray(answer, "p1", context, false);
        return result.second.first + "/" + result.second.second;
    }

    @Test
    public void plainAdsPassTheFilterAndAMismatchedFlagArrayDropsAll() throws Exception {
        GdtTestSupport.start(1);
        JSONArray ads = new JSONArray("[{\"a\":1},{\"b\":2}]");
        LoadAdParams params = new LoadAdParams("p1", AdType.NATIVEUNIFIEDAD);
        boolean[] installed = {true, true};
        assertEquals(2, AdDeliveryUtil.filterAds(ads, params, "p1", installed).size());
        assertFalse(installed[0] || installed[1]);
        assertTrue(AdDeliveryUtil.filterAds(ads, params, "p1", new boolean[1]).isEmpty());
    }

    @Test
    public void capabilityFlagsFollowTypeFeatureSplashAndPlacementSettings() throws Exception {
        GdtTestSupport.start(0);
        int base = AdFlagsHelper.buildAdFlags(new AdRequestParams("p1", AdType.UNIFIED_BANNER.getCode(), false));
        assertEquals((1 << 2) | (1 << 3) | (1 << 4) | (1 << 5) | (1 << 9) | (1 << 10) | (1 << 12) | (1 << 13), base);
        assertEquals(base | (1 << 6), AdFlagsHelper.buildAdFlags(new AdRequestParams("p1", AdType.EXPRESS2.getCode(), false)));
        assertEquals(base | (1 << 1), AdFlagsHelper.buildAdFlags(new AdRequestParams("p1", AdType.UNIFIED_BANNER.getCode(), true)));
        // bit 6 (supported type) depends on the type list read once per process
        assertEquals(base | (1 << 11), AdFlagsHelper.buildAdFlags(new AdRequestParams("p1", AdType.SPLASH.getCode(), false)) & ~(1 << 6));
        GDTADManager.getInstance().getSM().update(new JSONObject("{\"placements\":{\"p2\":{\"\":1,\"interstitial3Full\":0}}}"));
        assertEquals((base | (1 << 7)) & ~(1 << 12), AdFlagsHelper.buildAdFlags(new AdRequestParams("p2", AdType.UNIFIED_BANNER.getCode(), false)));
    }

    @Test
    public void payloadsWithoutTheHeaderAreRejected() throws Exception {
        assertEquals("", PayloadCodec.decodeData(""));
        for (byte[] bad : new byte[][]{{0x5B}, {0x5B, (byte) 0xC2, 1, 3, 9}}) {
            try {
                CipherUtil.unpack(bad);
                throw new AssertionError("accepted " + bad.length);
            } catch (CipherUtil.PayloadException expected) {
                // rejected
            }
        }
    }

    @Test
    public void rateLimiterRefillsFromCallsCloserThanOneTokensTime() {
        RateLimiter limiter = new RateLimiter(60);
        for (int i = 0; i <= 60; i++) {
            assertFalse(limiter.isThrottled()); // the first call starts the clock, then 60 tokens
        }
        assertTrue(limiter.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertTrue(limiter.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(limiter.isThrottled()); // 1.2 tokens regained
    }

    @Test
    public void monitoringPingsOnlyConfiguredDomainsAndOnlyWhenOn() throws Exception {
        GdtTestSupport.start(1);
        GdtTestSupport.request("GET /gdt/ams/config");
        PrefetchSwitch.prefetchAd("http://localhost:" + LocalServer.PORT + "/gdt/track/other");
        PrefetchSwitch.prefetchAd(LocalServer.BASE + "/gdt/track/mon?a=1&os=9");
        String ping = GdtTestSupport.request("GET /gdt/track/mon?a=1&os=0&ts=");
        assertNotNull(ping);
        assertFalse(ping, ping.contains("os=9"));
        assertTrue(GdtTestSupport.none("/gdt/track/other"));
        GDTADManager.getInstance().getSM().update(new JSONObject("{\"\":0}"));
        PrefetchSwitch.prefetchAd(LocalServer.BASE + "/gdt/track/off");
        assertTrue(GdtTestSupport.none("/gdt/track/off"));
    }

    @Test
    public void sdkErrorsMapToTheirEvents() throws Exception {
        GdtTestSupport.start(1);
        AdRequestContext context = new AdRequestContext().setPlacementId("p1");
        AdReportUtil.reportSdkException(new SdkException(5018, "timeout"), context);
        AdReportUtil.reportSdkException(new SdkException(5001, "{\"reason\":\"no fill\"}"), context);
        AdReportUtil.reportSdkException(new SdkException(4000, "other"), context);
        ReportManager.flush();
        // the plugin's start (on its pool) may flush its own event between these, so each is looked for in any batch
        assertNotNull(GdtTestSupport.request("POST /gdt/report", "\"id\":1030025,", "\"code\":5018"));
        assertNotNull(GdtTestSupport.request("POST /gdt/report", "\"id\":1030015,", "\"reason\":\"no fill\""));
        assertNotNull(GdtTestSupport.request("POST /gdt/report", "\"id\":1030016,", "\"code\":4000"));
    }

    @Test
    public void aTimedReportKeepsItsValue() throws Exception {
        GdtTestSupport.start(1);
        ReportUtil.reportEvent(1000L, 7, "0", new AdRequestContext().setPlacementId("p1"));
        ReportManager.flush();
        assertNotNull(GdtTestSupport.request("POST /gdt/report", "\"id\":2020002,", "\"value\":7", "\"time\":1000"));
    }

    @Test
    public void floatingZoneNeedsTitleAndDescription() throws Exception {
        assertNull(AdStyleParser.parseFloatingZone(new JSONObject("{}")));
        GdtTestSupport.start(1);
        BaseAdInfo info = new BaseAdInfo("p1", new JSONObject("{\"floatingZone\":{\"\":\"Shoes\"}}"));
        assertTrue(AdStyleParser.hasFloatingZone(info));
        assertEquals("Shoes", info.getDpaFloatingZone().buttonText);
        assertFalse(AdStyleParser.hasFloatingZone(new BaseAdInfo("p1", new JSONObject("{}"))));
    }

    @Test
    public void lifecycleTrackingSeesBackgroundAndTheActivityStartedOverAStoppedOne() throws Exception {
        GdtTestSupport.start(1);
        List<String> states = new ArrayList<>();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        for (int i = 0; i < 100 && !ForegroundMonitor.getInstance().isForeground(); i++) {
            Thread.sleep(20);
        }
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.Listener() {
            @Override
            public void onForeground() {
                states.add("fg");
            }

            @Override
            public void onBackground() {
                states.add("bg");
            }
        });
        ShadowLooper.idleMainLooper();
        first.pause().stop();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        assertEquals(second.hashCode(), ActivityStateTracker.getInstance().getLastActivityHash());
        assertEquals("[bg]", states.toString());
        assertFalse(ForegroundMonitor.getInstance().isForeground());
    }

    @Test
    public void crashHandlerPassesTheCrashOnToThePreviousHandler() throws Exception {
        GdtTestSupport.start(1);
        List<Throwable> passed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed.add(e));
        CrashReporter.initCrashHandler();
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, passed.size());
        assertEquals(crash, passed.get(0));
    }

    @Test
    public void fullScreenAndMarketButtonsRestoreTheGameAndFindNoRule() throws Exception {
        GdtTestSupport.start(1);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        LinearLayout buttons = activity.getButtons();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            if (b.getText().toString().equals("GDT full screen") || b.getText().toString().equals("GDT market")) {
                b.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        String text = activity.getOutput().getText().toString();
        assertTrue(text, text.contains("-> 34 ->") && text.contains("orientation 1 -> -1"));
        assertTrue(text, text.contains("GDT market com.ex.gkbb.vivo: no market rule"));
    }
}
