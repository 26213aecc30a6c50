package com.vivo.mobilead.util.imageload;

/** Joins a load of a url already on its way: its callback is told when that load ends. */
public class PendingNotify implements Runnable {
    private final ImageLoader.ImageLoadRunnable runnable;

    public PendingNotify(ImageLoader.ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        LoadTask task = (LoadTask) ImageLoader.getTasks().get(runnable.url);
        if (task != null) {
            task.addCallback(runnable.callback);
        } else {
            runnable.imageLoader.loadImage(runnable.url, runnable.callback);
        }
    }
}
