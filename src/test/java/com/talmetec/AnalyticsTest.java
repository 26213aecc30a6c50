package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.reyun.tracking.sdk.Tracking;
import com.selnobex.WebPageActivity;
import com.talmetec.bridge.AnalyticsAdapter;
import com.talmetec.bridge2.TrackingBridge;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsTest {

    @Before
    public void setUp() {
        Buttons.startApp();
        MobclickAgent.RECORDED.clear();
        Tracking.RECORDED.clear();
    }

    private static long count(String prefix) {
        return MobclickAgent.RECORDED.stream().filter(line -> line.startsWith(prefix)).count();
    }

    private static long lines(String line) {
        return MobclickAgent.RECORDED.stream().filter(line::equals).count();
    }

    @Test
    public void gameEventReachesUmengAndReyunPlugins() throws Exception {
        GameActivity game = Buttons.start();
        Buttons.press(game, "Event", 100);
        assertEquals(MobclickAgent.RECORDED.toString(), 2, count("event level_up "));
        assertTrue(Tracking.RECORDED.toString(), Tracking.RECORDED.contains("event level_up null"));
    }

    @Test
    public void payTypesAreMappedIntoUmengsRange() {
        AnalyticsBridge.reportPayment(6, 60, 3);
        AnalyticsBridge.reportPayment(6, 60, 120);
        AnalyticsBridge.reportPayment(6, 60, 40);
        assertEquals(1, lines("pay 6.0 60.0 23"));
        assertEquals(1, lines("pay 6.0 60.0 70"));
        assertEquals(1, lines("pay 6.0 60.0 1"));
    }

    @Test
    public void umengPluginSeesTheActivityOnlyAfterInit() {
        AnalyticsAdapter adapter = new AnalyticsAdapter();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).get();
        adapter.onResume(game);
        assertFalse(MobclickAgent.RECORDED.contains("resume"));
        adapter.init(RuntimeEnvironment.getApplication());
        adapter.onResume(game);
        assertTrue(MobclickAgent.RECORDED.contains("resume"));
    }

    @Test
    public void reyunStartsOnTheFirstEventAndStoresTheAttribution() {
        TrackingBridge reyun = new TrackingBridge();
        reyun.init(RuntimeEnvironment.getApplication());
        assertTrue(Tracking.RECORDED.stream().noneMatch(l -> l.startsWith("init ")));
        app.sdk.core.config.sync.SdkContext.getInstance().attributionType = -1;
        reyun.recordEvent("start", null);
        reyun.recordEvent("again", null);
        assertEquals(Tracking.RECORDED.toString(), 1, Tracking.RECORDED.stream().filter(l -> l.startsWith("init ")).count());
        assertEquals(1, app.sdk.core.config.sync.SdkContext.getInstance().attributionType);
    }

    @Test
    public void reyunStopsOnlyWhenTheGameActivityCloses() {
        TrackingBridge reyun = new TrackingBridge();
        reyun.onDestroy(Robolectric.buildActivity(WebPageActivity.class).get());
        assertFalse(Tracking.RECORDED.contains("exit"));
        reyun.onDestroy(Robolectric.buildActivity(GameActivity.class).get());
        assertTrue(Tracking.RECORDED.contains("exit"));
    }
}
