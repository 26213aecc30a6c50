package app.imageloader;

import android.graphics.Bitmap;

public class CachedImageDelivery implements Runnable {
    public final CachedImageTask task;
    public final Bitmap bitmap;

    public CachedImageDelivery(CachedImageTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            task.listener.onLoaded(task.url, this.bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
