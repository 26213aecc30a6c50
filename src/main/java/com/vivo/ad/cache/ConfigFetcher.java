/*
 * Asks a content provider for configuration tied to a token and stores the limits it returns.
 * fetchAsync makes a random token, saves it with a time through CacheStore, queues the request on
 * a background thread and returns the token without waiting. requestConfig sends the token in a
 * Bundle through ContentResolver.call, reads one string from the reply and parses it as JSON. It
 * passes two optional lifetimes to CacheStore.saveLimits, and every failure is logged rather than
 * thrown.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.core.internal.text.codec.StringDecoder2;
import ServiceLocator.core.internal.text.codec.StringDecryptorB;

public class ConfigFetcher {

    /**
     * Built on the first fetchAsync call and then reused. With core size 0, maximum 1 and an
     * unbounded queue, requests run one at a time in order, and the thread ends after 3 idle
     * seconds.
     */
    private static ExecutorService executor;

    /**
     * Runs on the calling thread; fetchAsync calls it from the executor.
     */
    public static void fetch(Context context, String token, CacheStore store) {
        requestConfig(context, token, store);
    }

    private static void requestConfig(Context context, String token, CacheStore store) {
        // Only a missing result or a failure before the JSON stage counts as unsuccessful
        boolean success = false;
        try {
            Uri uri = Uri.parse(StringDecryptorB.decode(new byte[]{},
                    89));
            Bundle arg = new Bundle();
            arg.putString(StringDecoder2.decode(new byte[]{},
                    66), token);
            Bundle result = context.getContentResolver().call(uri,
                    StringDecryptorB.decode(new byte[]{},
                            238), null,
                    arg);
            // A null Bundle means the provider gave no reply, so success stays false.
            if (result != null) {
                String resultStr = result.getString(StringDecryptorB.decode(new byte[]{},
                        216));
                DebugLog.logInfo(StringDecryptorB.decode(new byte[]{},
                        153), StringDecoder2.decode(new byte[]{},
                        202) + resultStr);
                // An empty string also stays unsuccessful.
                if (!TextUtils.isEmpty(resultStr)) {
                    success = true;
                    try {
                        JSONObject json = new JSONObject(resultStr);
                        // The interval and string read here are only logged, never stored.
                        int refreshInterval = json.optInt(StringDecoder2.decode(new byte[]{},
                                151));
                        String defaultValue = json.optString(StringDecoder2.decode(new byte[]{},
                                247));
                        // A missing key gives -1, which saveLimits skips, so the stored value is
                        // kept.
                        long maxAge = json.optLong(StringDecoder2.decode(new byte[]{},
                                130), -1);
                        long maxAge1 = json.optLong(StringDecryptorB.decode(new byte[]{},
                                74), -1);
                        store.saveLimits(maxAge, maxAge1);
                        DebugLog.logInfo(StringDecoder2.decode(new byte[]{},
                                190),
                                StringDecryptorB.decode(new byte[]{},
                                        135) + refreshInterval + StringDecoder2.decode(new byte[]{},
                                        171) + defaultValue + StringDecoder2.decode(new byte[]{},
                                        109) + maxAge + StringDecoder2.decode(new byte[]{},
                                        223) + maxAge1);
                    } catch (JSONException e) {
                        DebugLog.logError(StringDecryptorB.decode(new byte[]{},
                                186),
                                StringDecoder2.decode(new byte[]{},
                                        177), e);
                    }
                }
            }
        } catch (Exception e) {
            // Reached when parsing the Uri or calling the provider throws, for example when no
            // provider answers; the caller never sees the exception.
            DebugLog.logError(StringDecoder2.decode(new byte[]{},
                    109),
                    StringDecryptorB.decode(new byte[]{},
                            21), e);
        }
        if (!success) {
            DebugLog.logInfo(StringDecryptorB.decode(new byte[]{},
                    178),
                    StringDecoder2.decode(new byte[]{},
                            13));
        }
    }

    public static String fetchAsync(Context context, CacheStore store, long time) {
        // The token is the decimal text of Math.abs applied to a random int.
        final String token = Integer.toString(Math.abs(new Random().nextInt()));
        // Stored before the request is queued, so the token and its time are written even if the
        // fetch later fails.
        store.saveToken(token, time);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        final Context finalContext = context;
        final CacheStore finalStore = store;
        executor.submit(new Runnable() {
            public void run() {
                fetch(finalContext, token, finalStore);
            }
        });
        // Returned at once; the configuration arrives later, if at all.
        return token;
    }
}
