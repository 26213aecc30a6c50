package com.ex.gkbb.vivo.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ex.gkbb.vivo.stub.BootServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.stats.core.AnalyticsDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.sdk.bridge.EventReporter;

/** Game events and fetches through the http and analytics helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void gameEventsAndFetchesGoThroughTheHttpAndAnalyticsHelpers() throws Exception {
        Boot.fresh();
        BootServer.start();
        List<String> events = new ArrayList<>();
        AnalyticsDispatcher.Listener listener = (ctx, name, params) -> events.add(name + params);
        AnalyticsDispatcher.getInstance().addListener(listener);
        try {
            EventReporter.report("level_up", "3");
            assertTrue(events.toString(), events.contains("level_up{level_up=3}"));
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
