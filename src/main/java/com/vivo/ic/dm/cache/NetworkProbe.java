/*
 * Checks whether the active network really reaches the internet by requesting a portal URL and
 * matching the response body against a list of patterns. There are two lazily created singletons:
 * getInstance uses mode 1 and getSecondaryInstance uses mode 2, and the mode is passed on to
 * ConnectionFactory. checkConnectivity starts a probe through startProbe and waits on lock for up
 * to 5 seconds. The probe runs on a ThreadManager worker when started from the main thread and
 * inline otherwise. Each finished probe stores the result in state and a network id (the Wi-Fi
 * SSID or the SIM operator digits) in ssid, so a repeat check on the same network that already
 * failed skips probing. runProbe follows redirects, which handleRedirect signals by throwing
 * RedirectException, and retries after socket timeouts.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import ServiceLocator.core.support.text.codec.StringDecoder2;
import ServiceLocator.core.support.text.codec.StringDecryptorB;

public class NetworkProbe {

    /**
     * Probe lifecycle: idle before the first probe, running while a probe is in flight, then
     * failed or succeeded. STATE_NONE has the same value as STATE_IDLE.
     */
    private static final int STATE_IDLE    = 0;
    public static final  int STATE_NONE    = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED  = 2;
    private static final int STATE_SUCCEEDED = 3;

    /**
     * Used as both the connect timeout and the read timeout, 6 seconds each.
     */
    private static final int CONNECT_TIMEOUT_MS = 6000;
    /**
     * Cap on handleRedirect; once redirectCount reaches 7, a further 3xx response ends the probe
     * with false instead of following it.
     */
    public static final  int MAX_REDIRECTS      = 7;
    /**
     * attempts in runProbe counts redirects and timeouts together. For example, one redirect
     * followed by two timeouts reaches 3 and ends the loop.
     */
    private static final int MAX_RETRY_COUNT    = 3;
    private static final int MAX_PROBE_ATTEMPTS = 6;

    private static NetworkProbe sInstance;
    private static NetworkProbe sSecondaryInstance;

    /**
     * Regexes matched case-insensitively against the joined response body; the first match makes
     * checkResponse return true.
     */
    private static final String[] PROBE_PATTERNS = {};

    public static final String SHARED_VALUE    = StringDecoder2.decode(new byte[]{}, 30);
    private static final String SPARE_VALUE    = StringDecryptorB.decode(new byte[]{}, 139);
    private static final String RESERVED_VALUE = StringDecryptorB.decode(new byte[]{}, 112);

    /**
     * 1 or 2. Mode 2 makes isNetworkUsable probe without checking the network type.
     */
    private int mode;
    /**
     * Set by the constructor when the system property differs from the expected value; otherwise
     * built lazily in isNetworkUsable. An empty string means no probe URL is available.
     */
    public String portalUrl = null;

    /**
     * Monitor that hands the worker's result to threads waiting in checkConnectivity.
     */
    private final Object lock = new Object();
    /**
     * Volatile because probeIfIdle, startProbe and checkConnectivity read it without holding lock
     * while the worker writes it.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network id recorded when the last probe finished; compared with the current id in
     * checkConnectivity.
     */
    private String ssid = null;

    private NetworkProbe(int mode) {
        this.mode = mode;
        // The property is read by reflection, and getSystemPropertyOrDefault falls back to the
        // default when the lookup fails or the value is empty.
        String prop = getSystemPropertyOrDefault(StringDecryptorB.decode(new byte[]{}, 214),
                StringDecoder2.decode(new byte[]{}, 127));
        String expected = StringDecryptorB.decode(new byte[]{}, 77);
        if (!prop.equals(expected)) {
            portalUrl = StringDecoder2.decode(new byte[]{}, 77);
        }
    }

    /**
     * No code in this class sets state back to STATE_IDLE, so this starts at most the first probe
     * of an instance.
     */
    public void probeIfIdle(Context context) {
        if (state == STATE_IDLE) {
            startProbe(context);
        }
    }

    public boolean checkConnectivity(Context context) {
        // Nothing is probed before DownloadManager is initialised.
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String id = getNetworkId(context);
        // Skips probing only when the network is unchanged and the last result was a failure. For
        // example, with ssid "A", state FAILED and current id "A", it returns false at once; with
        // state SUCCEEDED it probes again.
        if (ssid == null || !ssid.equals(id) || state != STATE_FAILED) {
            startProbe(context);
            synchronized (lock) {
                // An inline probe, run when the caller is not on the main thread, has already set
                // a final state here, so no wait happens. A posted probe is waited for up to 5
                // seconds.
                if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
                    try {
                        lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // If the wait timed out while the probe is still running, state is STATE_RUNNING and the
        // result is false.
        return state == STATE_SUCCEEDED;
    }

    public static NetworkProbe getInstance() {
        // Double-checked creation under the class monitor, so concurrent first calls build one
        // instance.
        if (sInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sInstance == null) {
                    sInstance = new NetworkProbe(1);
                }
            }
        }
        return sInstance;
    }

    public static NetworkProbe getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new NetworkProbe(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    private String getNetworkId(Context context) {
        // An empty or null SSID, meaning no Wi-Fi, falls back to the carrier code.
        String wifiSsid = getWifiSsid(context);
        return TextUtils.isEmpty(wifiSsid) ? getCarrierCode(context) : wifiSsid;
    }

    private boolean isNetworkUsable(Context context, int mode) {
        // Builds portalUrl once as prefix + config value + suffix. A missing config value stores
        // "", so later calls return false without reading the config again.
        if (portalUrl == null) {
            String portal = ConfigCache.getInstance()
                    .getString(StringDecoder2.decode(new byte[]{}, 15), null);
            if (portal == null) {
                portalUrl = "";
            } else {
                portalUrl = StringDecoder2.decode(new byte[]{}, 223) +
                        portal + StringDecoder2.decode(new byte[]{}, 72);
            }
        }
        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }
        if (mode == 2) {
            return runProbe(mode);
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                StringDecoder2.decode(new byte[]{}, 195))).getActiveNetworkInfo();
        // Type 0 is ConnectivityManager.TYPE_MOBILE; mode 1 does not probe over mobile data.
        if (info != null && info.getType() == 0) {
            return false;
        }
        // Mode 1 probes only when a network is active, connected and of type 1 (TYPE_WIFI).
        if (info == null || info.getState() != NetworkInfo.State.CONNECTED || info.getType() != 1) {
            return false;
        }
        return runProbe(mode);
    }

    private static String getSystemPropertyOrDefault(String key, String defaultValue) {
        String value;
        // Any reflection or invocation failure gives the default, and so does an empty or null
        // result.
        try {
            Class<?> sp = Class.forName(StringDecryptorB.decode(new byte[]{}, 222));
            Method get = sp.getMethod(StringDecryptorB.decode(new byte[]{}, 70), String.class);
            value = (String) get.invoke(null, key);
        } catch (Throwable t) {
            t.printStackTrace();
            value = defaultValue;
        }
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Returns null for a null context or an unexpected exception, and "0" when there is no
     * TelephonyManager or the operator code has fewer than 5 characters.
     */
    private String getCarrierCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecryptorB.decode(new byte[]{118, 116, 97, 53, 49, 55, 73, 61, 10}, 206));
            if (tm == null) {
                return String.valueOf(0);
            }
            String simOperator = tm.getSimOperator();
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder sb = new StringBuilder();
            try {
                // Looks at no more than the first 6 characters and keeps the first run of digits.
                // For example, "a46001" gives "46001" and "4600x1" gives "4600".
                int limit = simOperator.length() > 6 ? 6 : simOperator.length();
                for (int i = 0; i < limit; i++) {
                    if (Character.isDigit(simOperator.charAt(i))) {
                        sb.append(simOperator.charAt(i));
                    } else if (sb.length() > 0) {
                        break;
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi; every other case, including
     * exceptions, gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringDecryptorB.decode(new byte[]{}, 89));
            if (cm == null) {
                return null;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || ConnectivityManager.TYPE_WIFI != info.getType()) {
                return null;
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
                    StringDecoder2.decode(new byte[]{}, 148));
            if (wm == null) {
                return null;
            }
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startProbe(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // A second call while a probe is in flight only logs and returns. Its caller in
        // checkConnectivity still waits on lock for the running probe.
        if (state == STATE_RUNNING) {
            VLog.i(StringDecoder2.decode(new byte[]{}, 32), StringDecryptorB.decode(new byte[]{}, 224) + mode);
            return;
        }
        // Set before the task is built, so calls that arrive during the probe see RUNNING.
        state = STATE_RUNNING;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean ok = isNetworkUsable(context, mode);
                // The state, the network id and notifyAll are all done under lock, so a waiter
                // that wakes sees both fields of one result.
                synchronized (lock) {
                    state = ok ? STATE_SUCCEEDED : STATE_FAILED;
                    // The id is read after the probe, so it names the network current when the
                    // probe ended.
                    ssid  = getNetworkId(context);
                    VLog.i(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 123) + ssid
                            + StringDecryptorB.decode(new byte[]{}, 6) + state);
                    lock.notifyAll();
                }
            }
        };
        // On the main thread the network work goes to a worker thread. Elsewhere it runs on the
        // calling thread, and startProbe returns only after the result is stored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(task, StringDecryptorB.decode(new byte[]{}, 242));
        } else {
            task.run();
        }
    }

    private boolean runProbe(int mode) {
        // This local named state shadows the field; runProbe leaves the probe lifecycle field
        // untouched.
        RedirectState state = new RedirectState();
        state.originalUrl = portalUrl;
        state.currentUrl  = portalUrl;

        HttpURLConnection conn = null;
        boolean connectionOk = false;
        boolean done = false;
        int attempts = 0;

        try {
            // Redirects and timeouts loop back with the updated URL; other failures end the probe.
            while (!done) {
                try {
                    conn = openConnection(state.currentUrl, mode);
                    if (conn == null) {
                        // A null connection from the factory ends the probe with false. The
                        // finally block still runs, with conn null.
                        return false;
                    }
                    connectionOk = checkResponse(state, conn);
                    // A normal return from checkResponse, whatever its result, ends the loop.
                    done = true;
                } catch (RedirectException e) {
                    VLog.i(StringDecryptorB.decode(new byte[]{}, 194), StringDecryptorB.decode(new byte[]{}, 187) + attempts);
                    // handleRedirect has already moved currentUrl, so the next pass requests the
                    // new location.
                    ++attempts;
                } catch (SocketTimeoutException e) {
                    VLog.i(StringDecoder2.decode(new byte[]{}, 65), StringDecryptorB.decode(new byte[]{}, 57) + attempts);
                    if (++attempts >= MAX_RETRY_COUNT) {
                        done = true;
                        connectionOk = false;
                    }
                } finally {
                    if (conn != null) {
                        // Each pass disconnects its connection before the next one opens.
                        conn.disconnect();
                    }
                }

                // Backstop bound on passes; redirects stop after MAX_REDIRECTS, and timeouts end
                // the loop once attempts reaches 3.
                if (attempts >= 10) {
                    break;
                }
            }
        } catch (Exception e) {
            VLog.i(StringDecryptorB.decode(new byte[]{}, 23), StringDecryptorB.decode(new byte[]{}, 86) + e);
            e.printStackTrace();
            connectionOk = false;
        }

        VLog.i(StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 60) +
                connectionOk + StringDecoder2.decode(new byte[]{}, 65) + this.mode);
        return connectionOk;
    }

    private HttpURLConnection openConnection(String urlStr, int mode) throws IOException {
        // A malformed URL throws here and propagates to runProbe's outer catch.
        URL url = new URL(urlStr);
        // The probe mode decides how ConnectionFactory builds the connection; a null result is
        // passed back to runProbe.
        HttpURLConnection conn = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(url, null, mode);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(CONNECT_TIMEOUT_MS);
        conn.setRequestProperty(StringDecryptorB.decode(new byte[]{}, 159),
                StringDecryptorB.decode(new byte[]{}, 173));
        conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 45),
                StringDecryptorB.decode(new byte[]{}, 120));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Only a 200 or 204 whose body matches a pattern gives true, and so does an
     * SSLPeerUnverifiedException. A handled redirect throws RedirectException, a timeout is
     * rethrown, and other codes or IOExceptions give false.
     */
    private boolean checkResponse(RedirectState rs, HttpURLConnection conn) throws RedirectException, SocketTimeoutException {
        boolean result = false;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            int code = conn.getResponseCode();
            VLog.d(StringDecryptorB.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 90) + code);

            // Lines are appended without separators, so patterns see the body as one line. A 204
            // with an empty body gives false.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, StringDecoder2.decode(new byte[]{}, 36)));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                String content = body.toString();
                VLog.d(StringDecoder2.decode(new byte[]{}, 47), StringDecryptorB.decode(new byte[]{}, 213) + content);
                // A body matching one of PROBE_PATTERNS marks the network as usable.
                boolean matched = false;
                if (!TextUtils.isEmpty(content)) {
                    for (String pattern : PROBE_PATTERNS) {
                        Matcher m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content);
                        if (m.find()) {
                            matched = true;
                            VLog.d(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 143) + m.group());
                            break;
                        }
                    }
                }
                result = matched;
            } else if (code == 301 || code == 302 || code == 303 || code == 307) {
                handleRedirect(rs, conn, code);
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder2.decode(new byte[]{}, 154), StringDecryptorB.decode(new byte[]{}, 133) + e);
            result = true;
        } catch (SocketTimeoutException e) {
            // Rethrown before the broader IOException handler so that runProbe can count the
            // timeout and retry.
            throw e;
        } catch (IOException e) {
            VLog.i(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 198) + e);
            e.printStackTrace();
        } finally {
            // Stream and reader are closed separately, and a failure on either is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // Throws RedirectException so runProbe retries with the resolved location.
    private void handleRedirect(RedirectState rs, HttpURLConnection conn, int code) throws RedirectException {
        // Returning without throwing, at the redirect cap or with no Location header, lets
        // checkResponse return false and ends the probe.
        VLog.i(StringDecryptorB.decode(new byte[]{}, 76), StringDecryptorB.decode(new byte[]{}, 42) + code);
        if (rs.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = conn.getHeaderField(StringDecryptorB.decode(new byte[]{}, 228));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 1) + location);
        try {
            URI base = new URI(rs.originalUrl);
            URI relative = new URI(location);
            location = base.resolve(relative).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecryptorB.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 214) + location
                    + StringDecoder2.decode(new byte[]{}, 167) + rs.originalUrl);
            return;
        }
        // The count rises before the throw, so every followed redirect counts toward
        // MAX_REDIRECTS.
        rs.redirectCount++;
        rs.currentUrl = location;
        throw new RedirectException();
    }

    /**
     * Per-probe record that runProbe and handleRedirect share; redirectCount starts at 0 and both
     * URLs start as portalUrl.
     */
    public static class RedirectState {
        public int    redirectCount;
        public String originalUrl;
        public String currentUrl;

        private RedirectState() {
        }
    }

    /**
     * Thrown only to signal that a redirect was followed; it extends Throwable rather than
     * Exception, so catch (Exception) blocks do not intercept it.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }
}
