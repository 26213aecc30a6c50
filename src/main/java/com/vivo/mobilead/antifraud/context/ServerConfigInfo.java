package com.vivo.mobilead.antifraud.context;

/** What the anti-fraud server allows: how often the token request is retried, and whether collection is off. */
public class ServerConfigInfo {
    volatile int maxAttempts;
    volatile int interval;

    public int getMaxAttempts() {
        return maxAttempts;
    }

    /** The server turns the module off with a negative interval. */
    public boolean isDisabled() {
        return interval < 0;
    }
}
