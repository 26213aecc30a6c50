package adsdk.core.agent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import ads.splash.view.SplashAdView;
import adsdk.ads.platform.nativead.AdLoadListener;
import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The overlay job: the agent hands a ready self-rendered native ad to NativeAdManager, which shows it in the view of its open type. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    static int ids = 300;
    final List<String> events = new ArrayList<>();
    GameActivity activity;
    ActivityHolder holder;
    ViewGroup layer;

    @Before
    public void setUp() {
        activity = Buttons.start();
        holder = new ActivityHolder(activity);
        layer = holder.findView(NativeAdSlot.class.getName());
    }

    /** A native slot whose ad the SDK loaded. */
    AdSlot readySlot() throws Exception {
        AdSlot slot = new AdSlot(ids++, AdManager.NATIVE, "1", (s, event, code, msg) -> events.add(event + code + msg));
        AdLoadListener listener = new AdLoadListener(AdManager.getInstance().nativeAds(), slot);
        String ad = "{\"requestId\":\"r1\",\"positionId\":\"1\",\"title\":\"Game\",\"description\":\"Play it\","
                + "\"material\":{\"title\":\"Game\",\"imageUrls\":[\"http://127.0.0.1/a.png\"]}}";
        listener.onADLoaded(List.of(new NativeResponse(activity, new AdItem(new JSONObject(ad)), listener)));
        return slot;
    }

    /** The overlay view shown over the game, null when there is none. */
    ViewGroup shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return (ViewGroup) layer.getChildAt(0);
    }

    /** Whether a tap on the game's first button reaches it. */
    boolean tapReachesTheGame() {
        View button = activity.getButtons().getChildAt(0);
        boolean[] touched = new boolean[1];
        button.setOnTouchListener((v, e) -> touched[0] = true);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        return touched[0];
    }

    @Test
    public void readyNativeAdIsShownOverTheGameAndClosedByItsButtonLeavingNoBox() throws Exception {
        AdSlot slot = readySlot();
        AdAgentModule.agent.openAD(slot, holder);
        ViewGroup view = shown();
        assertEquals(BaseOverlayView.class, view.getClass());
        assertTrue(view.getChildAt(0) instanceof VivoNativeAdContainer);
        view.getChildAt(0).performClick();
        findButton(view).performClick();
        assertNull(view.getParent());
        assertEquals(0, layer.getChildCount());
        assertTrue(tapReachesTheGame());
        assertNull(slot.nativeAd);
        assertEquals("[load, ready, show, click, close]", events.toString());
    }

    static Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button) {
                return (Button) v;
            }
            if (v instanceof ViewGroup && findButton((ViewGroup) v) != null) {
                return findButton((ViewGroup) v);
            }
        }
        return null;
    }

    @Test
    public void openTypePicksTheOverlayView() throws Exception {
        AdSlot slot = readySlot();
        slot.config.put("openType", "splash");
        AdAgentModule.agent.openAD(slot, holder);
        assertEquals(SplashAdView.class, shown().getClass());
        AdAgentModule.agent.closeAD(slot);
        assertEquals(0, layer.getChildCount());
        assertEquals("[load, ready, show, close]", events.toString());
    }

    @Test
    public void unknownApiTypeOrMissingAdIsRefused() throws Exception {
        AdSlot slot = readySlot();
        slot.config.put("apiType", "other");
        slot.config.put("actionId", "a7");
        AdAgentModule.agent.openAD(slot, holder);
        assertNull(shown());
        assertTrue(events.toString(), events.get(2).startsWith("fail") && events.get(2).endsWith("a7"));

        AdSlot notLoaded = new AdSlot(ids++, AdManager.NATIVE, "1", (s, event, code, msg) -> events.add(event));
        AdAgentModule.agent.openAD(notLoaded, holder);
        assertEquals("fail", events.get(3));
    }
}
