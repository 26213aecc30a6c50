package ads.agent.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The slot's events reach the listeners registered for it in AdRegistry: by id first, else by key. */
@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {
    final List<String> heard = new ArrayList<>();

    AdRegistry.AdClickListener clicks(String name) {
        return new AdRegistry.AdClickListener() {
            public void onClicked(AdSlot slot) { heard.add(name + " click"); }
            public void onShow(AdSlot slot, AdSessionInfo session) { heard.add(name + " show"); }
            public void onClose(AdSlot slot) { heard.add(name + " close"); }
            public void onDisplay(AdSlot slot) { }
            public void onDismiss(AdSlot slot) { }
        };
    }

    @Test
    public void slotEventsReachTheRegisteredListeners() {
        AdRegistry registry = AdRegistry.getInstance();
        AdSlot slot = new AdSlot(701, "banner", "1", null);
        registry.loadListeners.put(slot.getKey(), new AdRegistry.AdLoadListener() {
            public void onLoadStart(AdSlot s) { heard.add("load"); }
            public void onLoadEnd() { heard.add("end"); }
            public void onLoaded(AdSlot s, AdSessionInfo session) { heard.add("loaded"); }
        });
        registry.clickListeners.put(slot.getKey(), clicks("key"));
        registry.slotListeners.put(slot.getId(), clicks("id"));
        slot.startLoad();
        slot.onReady();
        slot.onShow();
        slot.onClick();
        slot.close();
        assertEquals("[load, loaded, end, id show, id click, id close]", heard.toString());
        assertFalse(registry.slotListeners.containsKey(slot.getId()));

        heard.clear();
        slot.onClick();
        assertEquals("[key click]", heard.toString());
        assertNull(registry.findClickListener(null));
    }

    @Test
    public void sessionIsTheSlotsNativeAdImages() {
        AdSlot slot = new AdSlot(702, "native", "1", null);
        assertNull(AdRegistry.getInstance().getSession(slot.getKey()));
        slot.nativeAd = new app.ads.platform.nativead.NativeAdSlotBuilder(null, slot);
        slot.nativeAd.setImages(List.of("http://127.0.0.1/a.png"));
        assertEquals("http://127.0.0.1/a.png", AdRegistry.getInstance().getSession(slot.getKey()).getUrl());
        assertTrue(AdRegistry.getInstance().getSession("703") == null);
    }
}
