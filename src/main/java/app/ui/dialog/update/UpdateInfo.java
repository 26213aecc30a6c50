package app.ui.dialog.update;

/** Where and how the update is had: the APK's url, the mode (0 download here, 1 the store app, 2 open the url) and whether it is forced. */
public class UpdateInfo {
    public final String url;
    public final int mode;
    public final boolean forced;

    public UpdateInfo(String url, int mode, boolean forced) {
        this.url = url;
        this.mode = mode;
        this.forced = forced;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }

    public boolean isForced() {
        return forced;
    }
}
