package adsdk.lib.ad.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.agent.base.core.AdSlot;
import adsdk.ads.platform.nativead.AdLoadListener;
import adsdk.core.agent.manager.AdManager;
import app.ads.core.session.AdSession;

/** The native image view base on a slot's self-rendered native ad, as a game view built on it uses it. */
@RunWith(RobolectricTestRunner.class)
public class NativeImageViewTest {
    final List<String> events = new ArrayList<>();

    static BaseNativeImageView view(Context context, AdSlot slot) {
        return new BaseNativeImageView(context, new AdSession(slot, null)) {
        };
    }

    AdSlot readySlot(GameActivity activity, int id) throws Exception {
        AdSlot slot = new AdSlot(id, AdManager.NATIVE, "1", (s, event, code, msg) -> events.add(event));
        AdLoadListener listener = new AdLoadListener(AdManager.getInstance().nativeAds(), slot);
        String ad = "{\"requestId\":\"r1\",\"positionId\":\"1\",\"title\":\"Game\",\"material\":{\"title\":\"Game\",\"imageUrls\":[\"http://127.0.0.1/a.png\"]}}";
        listener.onADLoaded(List.of(new NativeResponse(activity, new AdItem(new JSONObject(ad)), listener)));
        return slot;
    }

    @Test
    public void adViewIsRenderedToTheGameAndRegisteredWhenLaidOut() throws Exception {
        GameActivity activity = Buttons.start();
        AdSlot slot = readySlot(activity, 501);
        View video = new View(activity);
        slot.nativeAd.setVideoView(video);
        BaseNativeImageView view = view(activity, slot);
        List<Object> rendered = new ArrayList<>();
        view.bind(null);
        view.onAttach((v, title) -> { rendered.add(v); rendered.add(title); });
        assertSame(view, video.getParent());
        assertEquals(List.of(view, "Game"), rendered);

        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(-1, -1));
        new ads.agent.base.core.ActivityHolder(activity).addView(parent, "native");
        view.onLayoutReady(() -> view);
        assertTrue(view.getParent() instanceof VivoNativeAdContainer);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("[load, ready, show]", events.toString());
    }

    @Test
    public void imageAdWithoutSourceFailsTheSlot() throws Exception {
        GameActivity activity = Buttons.start();
        AdSlot slot = readySlot(activity, 502);
        slot.nativeAd.setImages(List.of("", ""));
        BaseNativeImageView view = view(activity, slot);
        assertFalse(view.rendered);
        assertEquals("fail", events.get(events.size() - 1));
        slot.config.put("", "-5");
        assertEquals(1000, view.resolveTimeout(slot));
    }
}
