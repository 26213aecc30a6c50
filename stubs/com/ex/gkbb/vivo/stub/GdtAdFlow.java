package com.ex.gkbb.vivo.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;
import android.widget.ImageView;

import com.ex.gkbb.vivo.GameActivity;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.LoadAdParams;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.image.ImageListener;
import com.qq.e.comm.plugin.info.InfoCollector;
import com.qq.e.comm.plugin.image.ImageLoadInfo;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.util.ActivityOrientationLocker;
import com.qq.e.comm.plugin.util.ActivityUtil;
import com.qq.e.comm.plugin.util.AdActivityClassUtil;
import com.qq.e.comm.plugin.util.AdDeliveryUtil;
import com.qq.e.comm.plugin.util.AdEventReporter;
import com.qq.e.comm.plugin.util.AdFlagsHelper;
import com.qq.e.comm.plugin.util.AdReportUtil;
import com.qq.e.comm.plugin.util.AdSizeUtil;
import com.qq.e.comm.plugin.util.AppStoreLauncher;
import com.qq.e.comm.plugin.util.F;
import com.qq.e.comm.plugin.util.ImageUtil;
import com.qq.e.comm.plugin.util.OrientationHelper;
import com.qq.e.comm.plugin.util.PayloadCodec;
import com.qq.e.comm.plugin.util.PrefetchSwitch;
import com.qq.e.comm.plugin.util.PublicKeyEncryptor;
import com.qq.e.comm.plugin.util.RandomTagBuilder;
import com.qq.e.comm.plugin.util.ReportUtil;
import com.qq.e.comm.plugin.util.SystemUiHelper;
import com.qq.e.comm.plugin.util.ThreadPools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the GDT plugin's ad loaders and ad views (not in the tree): they init the SDK with
 * the app id, request an ad with the capability flags, bid token and device facts, keep the
 * answer's settings, parse and filter the answer, send the bidding notices, load the ad image,
 * and on exposure fire the ping and monitoring URLs.
 */
public final class GdtAdFlow {
    private GdtAdFlow() {
    }

    /** The game asks for a native ad of the placement. */
    public static void loadAd(final Activity activity, final String posId) {
        GdtServer.install();
        GDTADManager.getInstance().initWith(activity, GdtServer.APP_ID);
        ThreadPools.cachedExecutor.execute(() -> {
            try {
                load(activity, posId);
            } catch (Exception e) {
                GameActivity.show("GDT ad " + posId + " failed: " + e);
            }
        });
    }

    private static void load(Activity activity, String posId) throws Exception {
        int flags = AdFlagsHelper.buildAdFlags(new AdRequestParams(posId, AdType.NATIVEUNIFIEDAD.getCode(), false));
        String token = PayloadCodec.buildBidPayload(posId);
        String ids = PublicKeyEncryptor.encrypt(DeviceIdType.ALLID.getProvider().getId(activity));
        long start = System.currentTimeMillis();
        JSONObject answer = new JSONObject(get(LocalServer.BASE + "/gdt/ad?posid=" + posId + "&flags=" + flags
                + "&token=" + token + "&ids=" + Uri.encode(ids) + "&tag=" + Uri.encode(RandomTagBuilder.buildTag(posId, posId, ""))
                + "&dev=" + Uri.encode(InfoCollector.collect().toString())));
        GDTADManager.getInstance().getSM().update(answer.optJSONObject("setting"));
        AdRequestContext context = new AdRequestContext().setPlacementId(posId);
        ReportUtil.reportWithNetworkType(start, (int) (System.currentTimeMillis() - start), "0", context);
        Pair<JSONArray, Pair<Integer, Integer>> parsed = AdDeliveryUtil.parseAdArray(answer, posId, context, false);
        if (parsed.first == null) {
            GameActivity.show("GDT ad " + posId + ": no ad, error " + parsed.second.first + "/" + parsed.second.second);
            return;
        }
        List<JSONObject> ads = AdDeliveryUtil.filterAds(parsed.first, new LoadAdParams(posId, AdType.NATIVEUNIFIEDAD), posId);
        if (ads.isEmpty()) {
            GameActivity.show("GDT ad " + posId + ": all ads filtered");
            return;
        }
        final BaseAdInfo info = new BaseAdInfo(posId, ads.get(0));
        IBidding bidding = new IBidding() { };
        AdEventReporter.reportAdLoad(1, 1, posId, posId, info, context, bidding);
        Pair<Integer, Integer> size = AdSizeUtil.computeAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), activity);
        Bitmap logo = ImageUtil.decodeScaledBitmap(info.getJson().optString("logo"), 16, 16);
        GameActivity.show("GDT ad " + posId + " loaded, flags " + flags + ", size " + size.first + "x" + size.second
                + (logo == null ? "" : ", logo " + logo.getWidth() + "x" + logo.getHeight()));
        activity.runOnUiThread(() -> ImageLoader.getInstance().load(info.getJson().optString("imageUrl"),
                new ImageView(activity), new ImageListener() {
                    @Override
                    public void onLoadFailed(String url, int code, Exception e) {
                        GameActivity.show("GDT ad image failed " + code);
                    }

                    @Override
                    public void onLoadComplete(String url, ImageView view, ImageLoadInfo loadInfo) {
                        GameActivity.show("GDT ad image " + loadInfo.getBitmap().getWidth() + "x"
                                + loadInfo.getBitmap().getHeight() + (loadInfo.isFromCache() ? " (cache)" : ""));
                    }
                }));
        AdReportUtil.reportAdExposure(info);
        AdEventReporter.reportAdExposure(1, info, posId, context, bidding);
        F.a(info);
        PrefetchSwitch.prefetchAd(info.getJson().optString("monitorUrl"));
    }

    /** The game shows a full-screen ad over itself: orientation locked, system UI hidden, then restored. */
    public static void fullScreen(Activity activity) {
        GDTADManager.getInstance().initWith(activity, GdtServer.APP_ID);
        int before = SystemUiHelper.getSystemUiFlags(activity);
        ActivityOrientationLocker locker = new ActivityOrientationLocker();
        locker.lockOrientation(activity);
        SystemUiHelper.hideSystemUi(activity);
        int shown = SystemUiHelper.getSystemUiFlags(activity);
        int locked = activity.getRequestedOrientation();
        OrientationHelper video = new OrientationHelper(activity);
        video.setEnabled(true);
        video.toggleOrientation();
        int landscape = activity.getRequestedOrientation();
        video.toggleOrientation();
        int portrait = activity.getRequestedOrientation();
        video.release();
        SystemUiHelper.setSystemUiFlags(activity, before);
        locker.restoreOrientationSafely();
        GameActivity.show("GDT full screen in " + AdActivityClassUtil.getAdActivityClassName() + ": ui " + before
                + " -> " + shown + " -> " + SystemUiHelper.getSystemUiFlags(activity) + ", orientation " + locked
                + " -> " + activity.getRequestedOrientation() + ", video " + landscape + "/" + portrait
                + (ActivityUtil.isActivityAlive(activity) ? ", game alive" : ""));
    }

    /** The user taps an app ad's download button: the app market of this maker is opened when a rule matches. */
    public static void openMarket(Activity activity, String pkg) {
        GDTADManager.getInstance().initWith(activity, GdtServer.APP_ID);
        Intent intent = AppStoreLauncher.buildLaunchIntent(activity, pkg, AppStoreLauncher.getBaseFlag());
        if (intent != null) {
            activity.startActivity(intent);
        }
        GameActivity.show("GDT market " + pkg + ": " + (intent == null ? "no market rule" : intent.getData()));
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            in.transferTo(out);
        } finally {
            conn.disconnect();
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
