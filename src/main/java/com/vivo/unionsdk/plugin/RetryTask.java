package com.vivo.unionsdk.plugin;

/** First bind of the service app, a moment after the plugin starts. */
public class RetryTask implements Runnable {
    private final ServicePlugin plugin;

    public RetryTask(ServicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (!ServicePlugin.isBound(plugin)) {
            ServicePlugin.triggerRetry(plugin);
        }
    }
}
