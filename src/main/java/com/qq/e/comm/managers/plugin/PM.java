package com.qq.e.comm.managers.plugin;

/** The plugin manager: the plugin here is built in, so its version is fixed. */
public class PM {
    private static final int PLUGIN_VERSION = 1410;

    public int getPluginVersion() {
        return PLUGIN_VERSION;
    }
}
