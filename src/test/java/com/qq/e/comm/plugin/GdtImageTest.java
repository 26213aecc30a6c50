package com.qq.e.comm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ex.gkbb.vivo.stub.LocalServer;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageListener;
import com.qq.e.comm.plugin.image.ImageLoadInfo;
import com.qq.e.comm.plugin.image.ImageLoadTask;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.AdImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Image loading for ad views: download, decode, memory cache, and failures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, which holds the one LocalServer
public class GdtImageTest {

    @Test
    public void adImageFromTheSettingsIsDownloadedIntoTheView() throws Exception {
        Application app = GdtTestSupport.start(LocalServer.BASE + "/gdt/img/banner.png");
        ImageView view = new ImageView(app);
        AdImageUtil.loadAdImage(view, AdType.UNIFIED_BANNER);
        for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(32, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void secondLoadComesFromMemoryAndAFailedDownloadIsReported() throws Exception {
        Application app = GdtTestSupport.start(1);
        List<String> results = new ArrayList<>();
        ImageListener listener = new ImageListener() {
            @Override
            public void onLoadFailed(String url, int code, Exception e) {
                results.add("failed " + code);
            }

            @Override
            public void onLoadComplete(String url, ImageView view, ImageLoadInfo info) {
                results.add("ok " + info.isFromCache());
            }
        };
        String url = LocalServer.BASE + "/gdt/img/icon.png";
        new ImageLoadTask(url, new ImageView(app), listener, false, null).run();
        new ImageLoadTask(url, new ImageView(app), listener, false, null).run();
        new ImageLoadTask(LocalServer.BASE + "/gdt/img/missing.png", new ImageView(app), listener, false, null).run();
        assertEquals("[ok false, ok true, failed 404]", results.toString());
        ReportManager.flush();
        String report = GdtTestSupport.request("POST /gdt/report", "\"id\":1402202", "\"code\":404");
        assertNotNull(report);
        assertTrue(report, report.contains("\"id\":1402201"));
    }
}
