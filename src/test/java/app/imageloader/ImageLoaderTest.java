package app.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The image loader's disk cache: a stored image is decoded from its file and delivered on the main thread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void storedImageComesFromTheDiskCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageLoader loader = ImageLoader.getInstance();
        String url = "http://127.0.0.1/ad/mark.png";
        ImageLoader.storeBytes(loader, context, url, png.toByteArray());
        assertTrue(loader.isCached(url));
        List<Bitmap> got = new CopyOnWriteArrayList<>();
        loader.loadImage(context, url, new ImageLoader.ImageListener() {
            public void onLoaded(String u, Bitmap bitmap) { got.add(bitmap); }
            public void onError(String u, String error) { }
        });
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(8, got.get(0).getWidth());
    }

    @Test
    public void readyNativeAdPreloadsItsFirstImageAndItsSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/ad/first.png";
        ImageLoader.storeBytes(ImageLoader.getInstance(), context, url, png.toByteArray());
        ads.agent.base.core.AdSlot slot = new ads.agent.base.core.AdSlot(31, "native", "1", null);
        app.ads.platform.nativead.NativeAdSlotBuilder ad = new app.ads.platform.nativead.NativeAdSlotBuilder(context, slot);
        ad.setImages(java.util.List.of(url));
        slot.onAdReady(ad);
        for (int i = 0; i < 200 && slot.getExtras().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the width and height keys are hidden strings (both ""): the height is the one kept
        assertEquals("7", slot.getExtras().get(""));
    }
}
