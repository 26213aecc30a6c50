package app.imageloader;

import android.graphics.Bitmap;

public class ImageLoader$3$1 implements Runnable {
    public final ImageLoader$3 this$1;
    public final Bitmap val$bitmap;

    public ImageLoader$3$1(ImageLoader$3 task, Bitmap bitmap) {
        this.this$1 = task;
        this.val$bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            ImageLoader$3 task = this.this$1;
            task.val$listener.onLoaded(task.val$url, this.val$bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
