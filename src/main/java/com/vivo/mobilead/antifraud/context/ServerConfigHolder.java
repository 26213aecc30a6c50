package com.vivo.mobilead.antifraud.context;

/** Holds the writer of the anti-fraud server configuration. */
public class ServerConfigHolder {

    public static class Updater {
        private static final Updater INSTANCE = new Updater();

        public static Updater getInstance() {
            return INSTANCE;
        }

        public void update(int maxAttempts, int interval) {
            ServerConfigInfo info = ServerConfig.getInstance().info;
            info.maxAttempts = maxAttempts;
            info.interval = interval;
        }
    }
}
