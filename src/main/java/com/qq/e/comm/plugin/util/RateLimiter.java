/*
 * Token bucket limiting calls to ratePerMinute, starting full and refilling continuously in
 * proportion to elapsed realtime. The very first call only records the time and is never
 * throttled, and it consumes no token.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;

public final class RateLimiter {
    private final int ratePerMinute;

    /**
     * -1 marks that no call has been seen yet.
     */
    private long lastRefillTime = -1;

    /**
     * Kept as a double so partial refills from short intervals accumulate.
     */
    private double tokens;


    public RateLimiter(int ratePerMinute) {
        this.ratePerMinute = ratePerMinute;
        this.tokens = ratePerMinute;
    }


    public int getRatePerMinute() {
        return this.ratePerMinute;
    }


    /**
     * Each call refills first, then spends one token if at least one is available, otherwise it
     * reports throttling; the timestamp advances either way.
     */
    public boolean isThrottled() {
        boolean isThrottled = false;
        long now = SystemClock.elapsedRealtime();
        if (this.lastRefillTime == -1L) {
            this.lastRefillTime = now;
        } else {

            long span = now - this.lastRefillTime;

            this.lastRefillTime = now;
            // tokens regained since the last call, at ratePerMinute per 60000 ms
            double delta = (double) span * (this.ratePerMinute / 60000.0);
            Logger.debug(StringDecoder.decode(new byte[]{}, 129) + this.tokens
                    + StringDecoder.decode(new byte[]{}, 73) + delta, new Object[0]);
            this.tokens = this.tokens + delta;
            // Capping at ratePerMinute bounds bursts to one minute's allowance.
            if (this.tokens > this.ratePerMinute) {
                this.tokens = this.ratePerMinute;
            }
            if (this.tokens < 1) {

                isThrottled = true;
            } else {

                this.tokens--;
            }
        }
        return isThrottled;
    }
}
