package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.AdServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.data.DatabaseHelper;
import com.vivo.mobilead.data.DbManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpResponse;
import com.vivo.mobilead.network.PreloadCallback;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.StreamCacheRequest;
import com.vivo.mobilead.response.AdConfigResponseParser;
import com.vivo.mobilead.response.AdListResponseParser;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.loader.callback.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The ad SDK's requests: ad list, config (started by the SDK's init) and material preload (of an ad back at AdLoader). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, whose LocalServer holds the port
public class AdRequestsTest {
    private GameActivity activity;

    @Before
    public void start() {
        AdServer.register();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private void press(String label) {
        LinearLayout buttons = activity.getButtons();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            if (b.getText().toString().equals(label)) {
                b.performClick();
                return;
            }
        }
        fail("no button " + label);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean shown(String text) {
        return activity.getOutput().getText().toString().contains(text);
    }

    @Test
    public void adListRequestEndsInTheListenersFailureWhileItsHttpMethodIsHidden() throws Exception {
        int before = LocalServer.REQUESTS.size();
        press("Ad request");
        await(() -> shown("ad list failed: 40216"));
        assertEquals(before, LocalServer.REQUESTS.size());
    }

    @Test
    public void theSdksInitFetchesTheConfigWhichFailsAtTheHiddenHttpMethod() throws Exception {
        await(() -> ShadowLog.getLogsForTag("AdConfigManager").stream().anyMatch(l -> l.msg.equals("ad config failed: 40216 ")));
        press("Ad config");
        assertTrue(shown("ad config failed: 40216"));
    }

    @Test
    public void anAdBackAtAdLoaderHasItsFirstImagePreloadedBeforeItIsAnswered() throws Exception {
        String url = LocalServer.BASE + AdServer.IMAGE + "?loader";
        AtomicReference<String> result = new AtomicReference<>();
        AdLoader.listener(new AdParams.Builder("1").build(), new AdLoader.Callback() {
            public void onLoaded(AdItem adItem) { result.set("preloaded " + FileCache.getInstance().containsInMain(url)); }
            public void onFailed(com.vivo.mobilead.unified.base.VivoAdError error) { result.set(error.toString()); }
        }).onSuccess(Collections.singletonList(new AdItem(new JSONObject().put("material",
                new JSONObject().put("imageUrls", new JSONArray().put(url))))));
        await(() -> "preloaded true".equals(result.get()));
        int before = LocalServer.REQUESTS.size();
        new PreloadTask("", url, callback(result)).call();
        assertEquals("ok", result.get());
        assertEquals(before, LocalServer.REQUESTS.size());
    }

    @Test
    public void failedPreloadIsTriedThreeTimesAndReported() throws Exception {
        String url = LocalServer.BASE + "/ad/material/missing.png";
        int before = LocalServer.REQUESTS.size();
        AtomicReference<String> result = new AtomicReference<>();
        assertEquals(Integer.valueOf(1), new PreloadTask("", url, callback(result)).call());
        assertEquals("40216", result.get());
        assertEquals(before + 3, LocalServer.REQUESTS.size());
        assertFalse(FileCache.getInstance().containsInMain(url));
        new PreloadTask("", null, callback(result)).call();
        assertEquals("402122", result.get());
    }

    private static PreloadCallback callback(AtomicReference<String> result) {
        return new PreloadCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailed(AdError error) {
                result.set(String.valueOf(error.getErrorCode()));
            }
        };
    }

    @Test
    public void imageLoadsThatCannotSucceedReportTheirError() throws Exception {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                codes.add(0);
            }

            @Override
            public void onFileLoaded(String url, byte[] bytes, File file) {
                codes.add(0);
            }

            @Override
            public void onLoadFailed(VivoAdError error) {
                codes.add(error.getCode());
            }
        };
        ImageLoader.getInstance().loadImage("", callback);
        ImageLoader.getInstance().loadImage(LocalServer.BASE + "/ad/material/missing.png", callback);
        await(() -> codes.size() == 2);
        assertTrue(codes.containsAll(java.util.Arrays.asList(40219, 40214)));
    }

    @Test
    public void responseParsersTurnServerCodesIntoErrors() throws Exception {
        assertEquals(402123, code(() -> new AdListResponseParser(1, 1).parse(null)));
        assertEquals(7, code(() -> new AdConfigResponseParser().parse(new JSONObject().put("", 7))));
        assertTrue(ExitFloatManager.getInstance().isEnabled());
        // the server's "no ad" code for the exit float position turns the exit float off
        code(() -> new AdListResponseParser(5, 43).parse(new JSONObject().put("", 20240401)));
        assertFalse(ExitFloatManager.getInstance().isEnabled());
        ExitFloatManager.getInstance().setEnabled(true);
    }

    @Test
    public void streamRequestTakesTheBodySizeFromItsHeaderNotFromWhatIsBuffered() {
        // a body of which only the first half has arrived; the length header's name is a hidden string
        InputStream body = new SequenceInputStream(new ByteArrayInputStream(new byte[8]), new ByteArrayInputStream(new byte[8]));
        HttpResponse response = new HttpResponse(body, Collections.singletonMap("", "16"));
        assertEquals(16, new StreamCacheRequest(LocalServer.BASE + "/ad/material/stream", null).parseResponse(response).length);
    }

    @Test
    public void aFailedOpenOfTheAdDatabaseIsTriedAgainAtTheNextWrite() throws Exception {
        AtomicInteger opens = new AtomicInteger();
        Field helper = DbManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(DbManager.getInstance(), new DatabaseHelper(activity, "ads.db") {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                if (opens.incrementAndGet() == 1) {
                    throw new SQLiteFullException("disk full");
                }
                return super.getWritableDatabase();
            }
        });
        DbManager.getInstance().insertItem(new AdInfo("1001", "req-1"));
        DbManager.getInstance().insertItem(new AdInfo("1001", "req-1"));
        await(() -> opens.get() == 2);
    }

    interface Parse {
        Object run() throws Exception;
    }

    private static int code(Parse parse) throws Exception {
        try {
            assertNull(parse.run());
        } catch (RequestException e) {
            return e.getErrorCode();
        }
        return 0;
    }
}
