package com.vivo.mobilead.antifraud.context;

/** The anti-fraud server's last configuration ({@link ServerConfigHolder.Updater} sets it). */
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();
    final ServerConfigInfo info = new ServerConfigInfo();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public ServerConfigInfo getConfig() {
        return info;
    }
}
