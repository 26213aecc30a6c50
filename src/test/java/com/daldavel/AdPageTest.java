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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The ad page from GameActivity's "Ad page" (as NativeAdManager starts it for its open type). */
@RunWith(RobolectricTestRunner.class)
public class AdPageTest {

    @Test
    public void pageLoadsCountsDownThenClosesAndTellsTheSlot() throws Exception {
        GameActivity game = Buttons.start();
        Buttons.press(game, "Ad page", 100);
        Intent intent = shadowOf(game).getNextStartedActivity();
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(page.mainContainer.getChildAt(0) instanceof WebView);
        assertEquals("Ad page", ((TextView) page.fallbackContainer.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, page.closeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.GONE, page.closeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        assertEquals(View.GONE, page.countdownView.getVisibility());
        page.closeButton.performClick();
        assertTrue(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.getOutput().getText().toString().contains(": close"));
    }

    @Test
    public void pageWithoutASlotClosesAtOnce() {
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class, new Intent()).create().get();
        assertTrue(page.isFinishing());
    }
}
