package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativead.NativeResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads.agent.base.core.ActivityProvider2;
import adsdk.ads.platform.nativead.AdLoadListener;
import adsdk.core.agent.manager.AdManager;

/** The ad page from GameActivity's "Ad page" (as NativeAdManager starts it for its open type): the page of the last ad's material. */
@RunWith(RobolectricTestRunner.class)
public class AdPageTest {

    @Test
    public void pageOfTheNativeAdLoadsCountsDownThenClosesAndTellsTheSlot() throws Exception {
        GameActivity game = Buttons.start();
        Buttons.press(game, "Native ad", 100);
        Matcher refused = Pattern.compile("native (\\d+): fail").matcher("");
        for (int i = 0; i < 100 && !refused.reset(Buttons.output(game)).find(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the SDK refuses the load (40216)
            Thread.sleep(50);
        }
        AdLoadListener sdk = new AdLoadListener(AdManager.getInstance().nativeAds(), ActivityProvider2.getInstance().get(Integer.parseInt(refused.group(1))));
        String ad = "{\"title\":\"Game\",\"landingUrl\":\"" + LocalServer.BASE + "/page\","
                + "\"material\":{\"imageUrls\":[\"http://127.0.0.1/a.png\"]}}";
        sdk.onADLoaded(List.of(new NativeResponse(game, new AdItem(new JSONObject(ad)), sdk))); // then its ad comes
        Buttons.press(game, "Ad page", 300);
        Intent intent = shadowOf(game).getNextStartedActivity();
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertEquals(LocalServer.BASE + "/page", shadowOf((WebView) page.mainContainer.getChildAt(0)).getLastLoadedUrl());
        assertEquals("Game", ((TextView) page.fallbackContainer.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, page.closeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.GONE, page.closeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        assertEquals(View.GONE, page.countdownView.getVisibility());
        page.closeButton.performClick();
        assertTrue(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Buttons.output(game).endsWith(refused.group(1) + ": close\n"));
    }

    @Test
    public void pageWithoutASlotClosesAtOnce() {
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class, new Intent()).create().get();
        assertTrue(page.isFinishing());
    }
}
