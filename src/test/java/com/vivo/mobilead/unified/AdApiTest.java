package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad SDK's public ad classes, called as the app's ad managers call them, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdApiTest {
    static final String AD = "{\"requestId\":\"r1\",\"positionId\":\"1\",\"title\":\"Game\",\"description\":\"Play it\","
            + "\"video\":{\"videoId\":\"v1\",\"videoUrl\":\"http://127.0.0.1/v.mp4\"},"
            + "\"material\":{\"title\":\"Game\",\"imageUrls\":[\"http://127.0.0.1/a.png\"]},"
            + "\"content\":{\"rewardSeconds\":10}}";

    final List<String> events = new CopyOnWriteArrayList<>();
    GameActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        serve("{\"code\":1,\"msg\":\"\",\"data\":[" + AD + "]}");
    }

    static void serve(final String answer) {
        LocalServer.route("/ad/list", ex -> {
            LocalServer.body(ex);
            LocalServer.reply(ex, 200, answer);
        });
    }

    /** Runs the main looper until the event comes (the request runs on a pool thread). */
    void await(String event) throws InterruptedException {
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() { events.add("ready"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdClose() { events.add("close"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
                    public void onRewardVerify() { events.add("reward"); }
                };

    /** What showAd does with a loaded ad (the SDK's ad-list request cannot load one: its HTTP method is hidden). */
    RewardVideoActivity openRewardPage(UnifiedVivoRewardVideoAdListener listener) throws Exception {
        RewardVideoActivity.show(activity, new AdItem(new JSONObject(AD)), new AdParams.Builder("1").build(), listener, null);
        return Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void rewardVideoPlaysGrantsTheRewardShowsTheEndCardAndCloses() throws Exception {
        RewardVideoActivity page = openRewardPage(listener);
        assertEquals("[show]", events.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[show, reward]", events.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(page.getRewardView().adComponents.isRewardTipShown());
        page.onBackPressed();
        assertEquals("[show, reward, close]", events.toString());
        assertTrue(page.isFinishing());
    }
}
