/*
 * Reads five integer extras from the current sticky broadcast for one action and returns them
 * under other key names. It needs AppContextHolder.context to be set first. With no context, no
 * such broadcast, or an exception while reading, the returned map is empty.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import protect.strings.codec.internal.decode.StringDecoder2;
import protect.strings.codec.internal.decode.StringDecryptorB;

public final class StickyBroadcastInfo {

    /**
     * Keys in the result are not the extra names that were read, so callers must use the output
     * key strings.
     */
    public static Map<String, Integer> getStickyExtras() {
        Map<String, Integer> extrasMap = new HashMap<String, Integer>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return extrasMap;
        }

        try {
            // a null receiver only returns the current sticky broadcast
            Intent stickyIntent = context.registerReceiver((BroadcastReceiver) null, new IntentFilter(StringDecryptorB.cacheMap(new byte[]{},174)));

            if (stickyIntent == null) {
                return extrasMap;
            }

            // A missing extra defaults to 0, except the third, which defaults to 100, so an absent
            // third field reports 100 rather than 0.
            int firstExtra = stickyIntent.getIntExtra(StringDecoder2.dbHelper(new byte[]{},93), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecoder2.dbHelper(new byte[]{}, 56), 0);
            int thirdExtra = stickyIntent.getIntExtra(StringDecryptorB.cacheMap(new byte[]{}, 51), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecoder2.dbHelper(new byte[]{}, 15), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecoder2.dbHelper(new byte[]{}, 23), 0);

            // All reads happen before any put, so the map is filled only once every value has been
            // obtained.
            extrasMap.put(StringDecoder2.dbHelper(new byte[]{}, 138), firstExtra);
            extrasMap.put(StringDecryptorB.cacheMap(new byte[]{},250), secondExtra);
            extrasMap.put(StringDecryptorB.cacheMap(new byte[]{},122), thirdExtra);
            extrasMap.put(StringDecoder2.dbHelper(new byte[]{}, 91), fourthExtra);
            extrasMap.put(StringDecoder2.dbHelper(new byte[]{}, 115), fifthExtra);
        } catch (Exception e) {
        }

        return extrasMap;
    }
}
