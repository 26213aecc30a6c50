package com.ex.gkbb.vivo.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.ex.gkbb.vivo.stub.BootServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.storage.prefs.SettingsStore;
import com.stats.core.AnalyticsDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.sdk.bridge.AdTracker;
import ad.sdk.bridge.EventReporter;
import app.config.asset.Base64Codec;
import app.config.asset.EncryptedAssetLoader;
import app.config.asset.HashUtil;
import app.config.asset.JsonUtil;
import app.config.asset.MMKVStore;
import app.settings.access.SettingsAccessor;

/** Settings, logging, hashing, Base64 and http helpers on input given through their callers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void settingsComeFromResourcesAndTheStore() {
        Boot.fresh();
        SettingsAccessor settings = SettingsAccessor.sharedInstance();
        assertEquals("local", settings.getValue("ad_app_id"));
        assertEquals("", settings.getValue("no_such_setting"));
        assertEquals("fallback", settings.getValueOrDefault("fallback", "no_such_setting"));
        assertNull(SettingsStore.getValue("notice_type"));
        assertEquals("", SettingsStore.getStoredValue("notice_type"));
        MMKVStore.putString("notice_type", "2");
        assertEquals("2", SettingsStore.get("notice_type"));
        JsonUtil.put("update", "url", "/sdcard/a.apk");
        assertEquals("/sdcard/a.apk", JsonUtil.resolvePath("update", "url", ""));
        assertEquals(7, JsonUtil.getInt("layout", "type", 7));
    }

    @Test
    public void longLogMessagesAreWrittenInChunks() {
        Boot.fresh();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7000; i++) sb.append((char) ('a' + i % 26));
        ShadowLog.clear();
        app.config.asset.Logger.error("BootTag", sb.toString());
        List<String> parts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BootTag")) {
            if (item.type == Log.ERROR) parts.add(item.msg);
        }
        assertEquals(2, parts.size());
        assertTrue(parts.get(0).endsWith(sb.substring(0, 3000)));
        assertTrue(parts.get(1).endsWith(sb.substring(3000)));
    }

    @Test
    public void hashingAndBase64() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));
        String text = "<pay><type>13</type></pay>";
        String twice = Base64Codec.encode(Base64Codec.encode(text.getBytes()).getBytes());
        assertEquals(text, new String(Base64Codec.decode(Base64Codec.encode(text.getBytes()))));
        assertNull(Base64Codec.decode("abc"));
        Boot.fresh();
        File file = new File(AdTracker.getInstance().getContext().getFilesDir(), "splash.cfg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(twice.getBytes());
        }
        EncryptedAssetLoader.load(AdTracker.getInstance().getContext());
        String cached = EncryptedAssetLoader.load(AdTracker.getInstance().getContext(), "splash.cfg");
        assertEquals(text, new String(Base64Codec.decode(new String(Base64Codec.decode(cached)))));
        assertEquals("", EncryptedAssetLoader.load(AdTracker.getInstance().getContext(), "missing.cfg"));
        assertEquals("13", String.valueOf(JsonUtil.parseMap("{\"type\":13}").get("type")));
    }

    @Test
    public void gameEventsAndFetchesGoThroughTheHttpAndAnalyticsHelpers() throws Exception {
        Boot.fresh();
        BootServer.start();
        List<String> events = new ArrayList<>();
        AnalyticsDispatcher.Listener listener = (ctx, name, params) -> events.add(name + params);
        AnalyticsDispatcher.getInstance().addListener(listener);
        try {
            EventReporter.report("level_up", "3");
            assertEquals("level_up{level_up=3}", events.get(0));
        } finally {
            AnalyticsDispatcher.getInstance().listeners.remove(listener);
        }
        CountDownLatch done = new CountDownLatch(2);
        String[] got = new String[2];
        EventReporter.fetch(LocalServer.BASE + BootServer.ECHO, label -> { got[0] = label; done.countDown(); });
        EventReporter.fetch("http://127.0.0.1:1/none", label -> { got[1] = label; done.countDown(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("echo:", got[0]);
        assertEquals("", got[1]);
    }
}
