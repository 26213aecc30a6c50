package com.vivo.mobilead.manager;

/** Whether the host app is in the foreground, and whether a downloaded app ad installs by itself. */
public class AdStateManager {
    private static final AdStateManager INSTANCE = new AdStateManager();
    private volatile boolean foreground;
    private volatile long lastForegroundTime;
    private volatile long lastBackgroundTime;

    public static AdStateManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        lastForegroundTime = System.currentTimeMillis();
    }

    public void onBackground() {
        lastBackgroundTime = System.currentTimeMillis();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /** A finished app-ad download opens the installer at once. */
    public boolean isAutoInstallEnabled() {
        return true;
    }
}
