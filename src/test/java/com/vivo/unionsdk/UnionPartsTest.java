package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.vivo.unionsdk.cache.CacheLoadListener;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cache.ConfigParser;
import com.vivo.unionsdk.cache.PrefStore;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.pay2.InitCallback;
import com.vivo.unionsdk.pay2.ReportManager;
import com.vivo.unionsdk.pay2.SdkInitializer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK's remote config and channel code. */
@RunWith(RobolectricTestRunner.class)
public class UnionPartsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        UnionTestSupport.reset();
        UnionTestSupport.freshSdk();
        app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().init(app);
    }

    /** The config server's answer: the config as a JSON string inside its data object (keys as built). */
    private static JSONObject answer(String config) throws JSONException {
        return new JSONObject().put("", new JSONObject().put("", config));
    }

    @Test
    public void aConfigAnswerIsStoredAndAFreshConfigAnswersTheNextLoadWithoutAsking() throws Exception {
        new CacheLoadListener(ConfigManager.getInstance())
                .onDataLoadSucceeded(new ConfigParser(app).parseData(answer("{\"game.pkg\":\"on " + Build.MODEL + "\"}")));
        assertEquals("on " + Build.MODEL, ConfigManager.getInstance().getString("game.pkg", ""));
        ConfigManager.getInstance().load(app.getPackageName(), new InitCallback(SdkInitializer.getInstance(), "game.pkg", app));
        UnionTestSupport.settle();
        assertTrue(DeviceStore.get(app).isEnabled("game.pkg"));
    }

    @Test
    public void aBadOrFailedConfigAnswerKeepsTheStoredConfigAndStillReleasesTheListener() throws Exception {
        new PrefStore(app).put("k", "kept");
        assertThrows(JSONException.class, () -> new ConfigParser(app).parseData(answer("not json")));
        AtomicInteger notified = new AtomicInteger();
        ConfigManager.getInstance().load("never-seen", notified::incrementAndGet);
        for (int i = 0; i < 50 && notified.get() == 0; i++) {
            UnionTestSupport.settle();
        }
        assertEquals(1, notified.get());
        assertEquals("kept", ConfigManager.getInstance().getString("k", ""));
    }

    @Test
    public void withoutPrivacyConsentTheSdkAsksNoServer() throws Exception {
        ReportManager.getInstance().setReportState(false, 1);
        try {
            AtomicInteger notified = new AtomicInteger();
            ConfigManager.getInstance().load("never-seen", notified::incrementAndGet);
            for (int i = 0; i < 5; i++) {
                UnionTestSupport.settle();
            }
            assertEquals(0, notified.get());
        } finally {
            ReportManager.getInstance().setReportState(true, 1);
        }
    }

    @Test
    public void aVerifiedChannelCodeReachesItsCallback() throws Exception {
        DeviceStore.getInstance(app).setChannel("c-17");
        DeviceStore.getInstance(app).setChannelState(1);
        ChannelInfoCache.getInstance().init(app);
        AtomicReference<String> channel = new AtomicReference<>("unset");
        ChannelInfoCache.getInstance().registerCallback(channel::set);
        UnionTestSupport.settle();
        assertEquals("c-17", channel.get());
        assertEquals("c-17", ChannelInfoCache.getInstance().getChannelCode());
    }
}
