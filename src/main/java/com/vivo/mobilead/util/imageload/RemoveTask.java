package com.vivo.mobilead.util.imageload;

/** Forgets a url's finished load. */
public class RemoveTask implements Runnable {
    private final ImageLoader.ImageLoadRunnable runnable;

    public RemoveTask(ImageLoader.ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        ImageLoader.getTasks().remove(runnable.url);
    }
}
