/*
 * Serves one image that is already cached on disk. It takes the file path stored for the URL in
 * the loader's path cache and decodes that file with BitmapFactory. The bitmap then goes in a
 * CachedImageDelivery posted to HandlerUtil's handler, and failures go to the listener's onError
 * on whichever thread runs the task.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.text.strings.codec.decode.StringCipher;
import app.text.strings.codec.decode.StringDecoder;
import app.sdk.lib.core.task.PoolTask;
import app.config.asset.HandlerUtil;
import app.sdk.lib.core.util.L;

public class CachedImageTask extends PoolTask {
    public final ImageLoader loader;
    public final String url;
    public final ImageLoader.ImageListener listener;

    public CachedImageTask(ImageLoader loader, String str, ImageLoader.ImageListener imageListener) {
        this.loader = loader;
        this.url = str;
        this.listener = imageListener;
    }

    @Override
    public void run() {
        // A URL whose recorded file is no longer on disk, for example after
        // ImageLoader.prepareCacheDir deleted it, takes the else branch and reports onError
        // without trying to decode.
        if (new File((String) ImageLoader.pathCacheOf(loader).get(this.url)).exists()) {
            try {
                L.e(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 153)
                        + (String) ImageLoader.pathCacheOf(loader).get(this.url));
                Bitmap bitmap = BitmapFactory.decodeFile((String) ImageLoader.pathCacheOf(loader).get(this.url));
                L.e(StringCipher.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 107) + (bitmap == null));
                L.e(StringCipher.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 140)
                        + bitmap.getByteCount() + StringCipher.decode(new byte[]{}, 34)
                        + ImageLoader.formatByteCount(bitmap.getByteCount()));
                if (bitmap != null) {
                    HandlerUtil.getHandler().post(new CachedImageDelivery(this, bitmap));
                }
                return;
            } catch (Throwable e) {
                this.listener.onError(this.url, StringCipher.decode(new byte[]{}, 15));
                e.printStackTrace();
            }
        } else {
            this.listener.onError(this.url, StringDecoder.decode(new byte[]{}, 142));
        }
    }
}
