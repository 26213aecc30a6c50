/*
 * Reports progress levels and other events to an event tracker, and posts to URLs on a background
 * pool. reportLevel keeps shared static state (the highest level seen and the time of the first
 * accepted call). It maps levels 1 to 3 to event keys and attaches the CPU ABI and an elapsed-time
 * bucket. It may also send an extra event when a stored integer is still 0. Every report overload
 * ends in send, which copies the parameters, logs the key and passes them to EventTracker.
 */
package ad.sdk.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tracker.EventTracker;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.lib.lib.core.core.StringDecoder;
import app.lib.lib.core.core.StringDecoder2;
import app.sdk.lib.core.net.NetClient;
import app.sdk.lib.core.net.NetResponse;
import app.sdk.lib.core.task.ThreadPool;
import app.config.asset.AppVersion;
import app.sdk.lib.core.util.Logger;
import app.config.asset.MMKVStore;

public final class EventReporter {
    /**
     * Zero means not started; set by the first accepted reportLevel call and used as the base for
     * every later elapsed time.
     */
    public static long startTime = 0;
    /**
     * Starting at -1 lets level 0 or any higher level through on the first call.
     */
    public static int lastLevel = -1;

    public interface ResultCallback {
        void onResult(String label);
    }

    // Each level is reported at most once, and only in increasing order.
    public static void reportLevel(int level) {
        // Equal or lower levels return here, so after level 2, calls with 1 or 2 do nothing and 3
        // proceeds.
        if (level <= lastLevel) return;
        lastLevel = level;

        // The timer starts at the first accepted level rather than at class load, so that level's
        // bucket is 0.
        if (startTime == 0) startTime = System.currentTimeMillis();

        String key;
        switch (lastLevel) {
            case 1:
                key = StringDecoder2.decode(new byte[]{}, 48);
                break;
            case 2:
                key = StringDecoder2.decode(new byte[]{}, 143);
                break;
            case 3:
                key = StringDecoder.decode(new byte[]{}, 32);
                break;
            // Levels outside 1 to 3 still advance lastLevel and start the timer, but the empty key
            // skips all reporting below.
            default:
                key = "";
                break;
        }

        if (key.length() > 0) {

            ArrayMap<String, String> params = new ArrayMap<>(1);
            String cpuAbi = Build.CPU_ABI;

            params.put(StringDecoder.decode(new byte[]{}, 28), cpuAbi);

            long elapsed = System.currentTimeMillis() - startTime;
            // rounded down to 100 ms, capped at ten minutes, -1 if the clock went back
            long bucket = elapsed <= 10 * 60 * 1000L
                    ? (elapsed < 0 ? -1 : elapsed / 100 * 100)
                    : 10 * 60 * 1000L;
            // For example 12,345 ms becomes "12300", 700,000 ms becomes "600000" and -5 ms becomes
            // "-1".
            String bucketStr = String.valueOf(bucket);
            params.put(StringDecoder.decode(new byte[]{}, 121), bucketStr);

            // For this key a second event is sent first, carrying the same params map as the level
            // event.
            if (key.equals(StringDecoder.decode(new byte[]{}, 96))) {
                report(StringDecoder2.decode(new byte[]{}, 24), params);
            }

            report(key, params);

            if (TextUtils.equals(key, StringDecoder2.decode(new byte[]{}, 255))) {
                // The extra event below goes out only while this stored integer reads 0.
                int lastReported = MMKVStore.getInt(StringDecoder.decode(new byte[]{}, 128), 0);

                if (lastReported == 0) {
                    Map<String, String> extras = new HashMap<>();
                    String versionStr = "" + AppVersion.getInstance().getVersion();

                    extras.put(StringDecoder2.decode(new byte[]{}, 106), versionStr);

                    // The stored integer is written before the report call, not after it.
                    MMKVStore.putInt(StringDecoder2.decode(new byte[]{}, 78), 1);

                    report(StringDecoder2.decode(new byte[]{}, 72), extras);
                }
            }
        }
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Returns at once; the URL is logged on the calling thread and the POST runs on the pool.
     */
    public static void fetch(final String url, final ResultCallback callback) {
        String message = StringDecoder.decode(new byte[]{}, 203) + url;

        Logger.log(StringDecoder.decode(new byte[]{}, 88), message);

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                NetClient client = new NetClient();
                // Posts an empty body.
                NetResponse result = client.postString(url, "");

                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // takes the failure branch.
                if (result.getCode() == HttpURLConnection.HTTP_OK) {
                    String report = StringDecoder2.decode(new byte[]{}, 113) + result.getBody();

                    Logger.log(StringDecoder2.decode(new byte[]{}, 100), report);

                    if (callback != null) {
                        // The callback runs on the pool thread, not the thread that called fetch.
                        callback.onResult(result.getBody());
                    }
                } else {
                    if (callback != null) {
                        // Failure is signalled with an empty string, so callers cannot tell it
                        // apart from a successful empty body.
                        callback.onResult("");
                    }

                    Logger.log(StringDecoder.decode(new byte[]{}, 142),
                            StringDecoder2.decode(new byte[]{}, 167));
                }
            }
        });
    }

    /**
     * The key serves as both the event name and the single parameter name.
     */
    public static void report(String key, String value) {
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put(key, value);
        report(key, params);
    }

    public static void report(String key, Map<String, String> value) {
        // All report overloads pass false here.
        send(key, value, false);
    }

    public static void report(String value) {
        // For example report("x") sends event "x" with the parameters {x: x}.
        report(value, value);
    }

    // Copies the params before handing the event to the tracker.
    public static void send(String key, Map<String, String> value, boolean useNewAccount) {
        HashMap data = new HashMap<>();
        // A null map sends the event with no parameters.
        if (value != null) {
            for (String k : value.keySet()) data.put(k, value.get(k));
        }

        String message = StringDecoder2.decode(new byte[]{}, 81) + key;
        Logger.log(StringDecoder.decode(new byte[]{}, 149), message);

        EventTracker.trackEvent(key, data);
    }
}
