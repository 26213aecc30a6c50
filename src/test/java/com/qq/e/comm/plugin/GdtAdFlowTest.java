package com.qq.e.comm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import com.ex.gkbb.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The ad flow the game starts, and the rules of the parsing, bidding, flags, monitoring and images under it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, which holds the one LocalServer
public class GdtAdFlowTest {

    @Test
    public void gameButtonLoadsAnAdWithFlagsImagePingAndSignedMonitoring() throws Exception {
        GdtTestSupport.start(1);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        press(activity, "GDT ad");
        assertNotNull(GdtTestSupport.request("GET /gdt/ad?posid=1001&flags=14077", "%22brand%22", "%22conn%22"));
        assertNotNull(GdtTestSupport.request("GET /gdt/track/ping"));
        assertNotNull(GdtTestSupport.request("GET /gdt/img/1001.png"));
        String monitor = GdtTestSupport.request("GET /gdt/track/monitor?ad=1001&os=0&ts=", "&sign=");
        assertNotNull(monitor);
        String text = waitForText(activity, "image");
        assertTrue(text, text.contains("GDT ad 1001 loaded, flags 14077"));
        assertTrue(text, text.contains("GDT ad image 32x16"));
    }

    private static void press(GameActivity activity, String label) {
        LinearLayout buttons = activity.getButtons();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            if (b.getText().toString().equals(label)) {
                b.performClick();
            }
        }
    }

    private static String waitForText(GameActivity activity, String part) throws InterruptedException {
        for (int i = 0; i < 750 && !activity.getOutput().getText().toString().contains(part); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity.getOutput().getText().toString();
    }
}
