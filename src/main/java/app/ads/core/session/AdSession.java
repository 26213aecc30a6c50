package app.ads.core.session;

import android.graphics.Bitmap;

import java.util.List;

import ads.agent.base.core.AdSlot;

/** The images of a slot's native ad and the first one once it is loaded. */
public class AdSession {
    private final AdSlot slot;
    private final List<String> urls;
    private Bitmap bitmap;

    public AdSession(AdSlot slot, List<String> urls) {
        this.slot = slot;
        this.urls = urls;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getUrl() {
        return urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** An image to show instead (none for the vivo ads). */
    public Object getFallback() {
        return null;
    }

    public String getStatus() {
        return "";
    }
}
