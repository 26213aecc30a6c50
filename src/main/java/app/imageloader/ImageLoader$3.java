package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.text.strings.codec.decode.StringCipher;
import app.text.strings.codec.decode.StringDecoder;
import app.sdk.lib.core.task.PoolTask;
import app.config.asset.HandlerUtil;
import app.sdk.lib.core.util.L;

public class ImageLoader$3 extends PoolTask {
    public final ImageLoader this$0;
    public final String val$url;
    public final ImageLoader.ImageListener val$listener;

    public ImageLoader$3(ImageLoader loader, String str, ImageLoader.ImageListener imageListener) {
        this.this$0 = loader;
        this.val$url = str;
        this.val$listener = imageListener;
    }

    @Override
    public void run() {
        if (new File((String) ImageLoader.pathCacheOf(this$0).get(this.val$url)).exists()) {
            try {
                L.e(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 153)
                        + (String) ImageLoader.pathCacheOf(this$0).get(this.val$url));
                Bitmap bitmap = BitmapFactory.decodeFile((String) ImageLoader.pathCacheOf(this$0).get(this.val$url));
                L.e(StringCipher.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 107) + (bitmap == null));
                L.e(StringCipher.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 140)
                        + bitmap.getByteCount() + StringCipher.decode(new byte[]{}, 34)
                        + ImageLoader.formatByteCount(bitmap.getByteCount()));
                if (bitmap != null) {
                    HandlerUtil.getHandler().post(new ImageLoader$3$1(this, bitmap));
                }
                return;
            } catch (Throwable e) {
                this.val$listener.onError(this.val$url, StringCipher.decode(new byte[]{}, 15));
                e.printStackTrace();
            }
        } else {
            this.val$listener.onError(this.val$url, StringDecoder.decode(new byte[]{}, 142));
        }
    }
}
