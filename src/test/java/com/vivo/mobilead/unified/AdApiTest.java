package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.AdServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.ad.dialog.AdDialog;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.dialog.AdDialogBuilder;
import com.vivo.ad.ui.rating.RatingView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.unified.base.view.playback.RewardVideoView;
import com.vivo.mobilead.unified.base.widget.RichTextView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad SDK's public ad classes and views, called as the app's ad managers call them; ads are the server's JSON. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, whose LocalServer holds the port
public class AdApiTest {
    static final String AD = "{\"requestId\":\"r1\",\"positionId\":\"1\",\"title\":\"Game\",\"description\":\"Play it\","
            + "\"video\":{\"videoId\":\"v1\",\"videoUrl\":\"http://127.0.0.1/v.mp4\"},"
            + "\"material\":{\"title\":\"Game\",\"imageUrls\":[\"http://127.0.0.1/a.png\"]},"
            + "\"content\":{\"rewardSeconds\":10}}";

    final List<String> events = new CopyOnWriteArrayList<>();
    final List<ActivityController<?>> controllers = new ArrayList<>();
    GameActivity activity;

    @Before
    public void setUp() {
        activity = start(Robolectric.buildActivity(GameActivity.class));
    }

    <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(0, controller);
        return controller.setup().get();
    }

    /** Ends the activities, so that the SDK's activity tracking does not keep them for later tests. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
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
        return start(Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void rewardVideoPlaysGrantsTheRewardShowsTheEndCardAndCloses() throws Exception {
        RewardVideoActivity page = openRewardPage(listener);
        assertEquals("[show]", events.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[show, reward]", events.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ViewGroup content = page.findViewById(android.R.id.content);
        assertTrue(((RewardVideoView) content.getChildAt(0)).adComponents.isRewardTipShown());
        page.onBackPressed();
        assertEquals("[show, reward, close]", events.toString());
        assertTrue(page.isFinishing());
    }

    /** The player starts again (as after an error) before the first start's show was reported: one show report. */
    @Test
    public void aRewardVideoStartedAgainReportsItsShowOnce() throws Exception {
        RewardVideoActivity page = openRewardPage(listener);
        ViewGroup content = page.findViewById(android.R.id.content);
        ((RewardVideoView) content.getChildAt(0)).videoStateListener.onVideoStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        int shows = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            shows += item.msg.startsWith("show ") ? 1 : 0;
        }
        assertEquals(1, shows);
        page.onBackPressed();
    }

    @Test
    public void rewardVideoClosedBeforeItsRewardGrantsNothing() throws Exception {
        RewardVideoActivity page = openRewardPage(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("[show, close]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void nativeExpressViewShowsTheAdAndReportsShowClickAndClose() throws Exception {
        VivoNativeExpressView view = new VivoNativeExpressView(activity);
        view.render(new AdItem(new JSONObject(AD)), new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView v) { events.add("ready"); }
            public void onAdShow(VivoNativeExpressView v) { events.add("show"); }
            public void onAdClick(VivoNativeExpressView v) { events.add("click"); }
            public void onAdClose(VivoNativeExpressView v) { events.add("close"); }
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        content.removeView(view); // a list that scrolls the ad out and back in shows it once
        content.addView(view);
        ViewGroup card = (ViewGroup) view.getChildAt(0);
        card.performClick();
        assertEquals("Game", ((TextView) card.getChildAt(0)).getText().toString());
        card.getChildAt(1).performClick();
        assertEquals("[show, click, close]", events.toString());
    }

    @Test
    public void adPopUpShowsTheAdAndATapOpensItAndClosesThePopUp() throws Exception {
        AdDialog dialog = new AdDialogBuilder(activity).setAdItem(new AdItem(new JSONObject(AD)))
                .setOnShowListener(d -> events.add("show"))
                .setOnDismissListener(d -> events.add("close"))
                .setOnAdClickListener(v -> events.add("click"))
                .show(Gravity.CENTER, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Game", dialog.titleView.getText().toString());
        assertEquals("Play it", dialog.descriptionView.getText().toString());
        dialog.anchorView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, click, close]", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adPopUpShowsTheAdsPreloadedPicture() throws Exception {
        AdServer.register();
        String url = LocalServer.BASE + AdServer.IMAGE + "?popup";
        new PreloadTask("", url, null).call();
        AdItem item = new AdItem(new JSONObject(AD).put("material", new JSONObject().put("imageUrls", new JSONArray().put(url))));
        AdDialog dialog = new AdDialogBuilder(activity).setAdItem(item).show(Gravity.CENTER, 0);
        assertEquals(1, dialog.dialogInfo.getImage().getWidth()); // the material's 1x1 PNG, not the 24x24 placeholder
        dialog.dismiss();
    }

    /** A show before loading fails; the ad-list request cannot reach the server (its HTTP method is a hidden string). */
    @Test
    public void aShowBeforeLoadingAndAFailedRequestAreReported() throws Exception {
        AdParams params = new AdParams.Builder("1").build();
        UnifiedVivoRewardVideoAd reward = new UnifiedVivoRewardVideoAd(activity, params, listener);
        reward.showAd(activity);
        assertEquals("[failed 40220]", events.toString());
        reward.loadAd();
        await("failed 40216");
    }

    @Test
    public void richTextTemplateWidgetShowsTheAdsOwnText() throws Exception {
        RichTextView text = new RichTextView(new VafContext(activity), new ViewCache());
        text.bindAd(new AdItem(new JSONObject(AD).put("adData", new JSONObject().put("text", "Level up"))));
        assertEquals("Level up", RichTextView.getNativeView(text).getText().toString());
    }

    /** The row's stars, each as the index of its bitmap in the order first seen (0 full, then empty, half). */
    static String stars(RatingView view, List<Object> seen) {
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            Object bitmap = ((BitmapDrawable) ((ImageView) view.getChildAt(i)).getDrawable()).getBitmap();
            if (!seen.contains(bitmap)) {
                seen.add(bitmap);
            }
            pattern.append(seen.indexOf(bitmap));
        }
        return pattern.toString();
    }

    @Test
    public void ratingStarsShowAtLeastFourAndAtMostFive() {
        RatingView view = new RatingView(activity);
        List<Object> seen = new ArrayList<>();
        view.setRating(2f);
        assertEquals("00001", stars(view, seen));
        view.setRating(4.5f);
        assertEquals("00002", stars(view, seen));
        view.setRating(9f);
        assertEquals("00000", stars(view, seen));
    }
}
