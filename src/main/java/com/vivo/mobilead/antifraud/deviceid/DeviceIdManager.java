/*
 * Obtains a device token from a server, caches it, and builds an identifier string from the best
 * available local source. A single shared instance owns one TokenRequest. The request's callback
 * handles the server reply by parsing it, storing the token and notifying the registered server-id
 * callback; on failure it maps the error to a negative code. A self-rescheduling retry task delays
 * a fresh TokenRequestTask until a configured number of one-second waits has passed. getDeviceId
 * falls back through the cached token, stored value, resolver values and finally an encoded error
 * report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.context.CrashReporter;
import com.vivo.mobilead.antifraud.context.ErrorCollector;
import com.vivo.mobilead.antifraud.context.ServerConfig;
import com.vivo.mobilead.antifraud.context.ServerConfigHolder;
import com.vivo.mobilead.antifraud.context.ServerConfigInfo;
import com.vivo.mobilead.antifraud.device.DeviceStatus;
import com.vivo.mobilead.antifraud.network.RequestSender;
import com.vivo.mobilead.antifraud.thread.ThreadDispatcher;
import com.vivo.mobilead.antifraud.thread.ThreadTask;
import com.vivo.mobilead.antifraud.util.CodecHelper;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import ServiceLocator.services.internal.text.codec.StringDecoder2;
import ServiceLocator.services.internal.text.codec.StringDecryptorB;

public class DeviceIdManager implements TokenRequest.IdProvider, TokenRequest.OptionProvider {

    private static final String NO_VALUE = null;
    /**
     * Not read anywhere in this class.
     */
    private static int defaultErrorCode = -4;
    private ThreadTask retryTask;
    private TokenRequest request;
    /**
     * Negative codes passed to the server-id callback's onError: -1 for error codes 0 and 1, -2
     * for 2 and 3, -3 for every other code.
     */
    private static final int ERROR_DISABLED = -1;
    private static final int ERROR_NETWORK = -2;
    private static final int ERROR_INVALID = -3;
    private RequestSender.Callback serverIdRequest;
    /**
     * Counts reposts of retryTask. It is reset only when the task stops waiting, and it is exposed
     * to other classes through getAttemptCount.
     */
    private AtomicInteger attemptCount = new AtomicInteger(0);

    public static final class InstanceHolder {

        /**
         * Built when the holder class is first loaded, which happens on the first getInstance
         * call, so creation is lazy and the JVM's class-initialisation guarantees make it happen
         * once.
         */
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    private DeviceIdManager() {
        // Both callbacks must exist before request is built, because request receives
        // serverIdRequest and later reads its own fields from inside them.
        retryTask = new ThreadTask(true, 1) {

            @Override
            public final void run() {
                try {
                    ServerConfigInfo serverConfigInfo = ServerConfig.getInstance().getConfig();
                    // Re-schedule every second until the configured number of attempts is used up
                    if (serverConfigInfo != null && serverConfigInfo.getMaxAttempts() > 0 && !DeviceStatus.isRestricted() && attemptCount.incrementAndGet() <= serverConfigInfo.getMaxAttempts()) {
                        ThreadDispatcher.getInstance().post(this, 1, 1000L, false);
                        return;
                    }
                    // Clearing the counter here lets a later resetCounter call wait the full
                    // number of attempts again.
                    attemptCount.set(0);
                    boolean info = request.enabled;
                    if (VivoAntiFraud.option.isTaskEnabled()) {
                        new TokenRequestTask(request, info, request.retryCount, false, 0L, false).start();
                    }
                } catch (Exception e) {
                }
            }
        };
        serverIdRequest = new RequestSender.Callback<Object>(true, 2) {

            @Override
            public final void onSuccess(String responseJson) {
                try {
                    JSONObject tmpRes = new JSONObject(responseJson);
                    int code = tmpRes.getInt(StringDecoder2.dbHelper(new byte[0], 180));
                    // Any code other than 1100 goes down the failure path, carrying the server's
                    // code.
                    if (code != 1100) {
                        onFailure("", code);
                        return;
                    }
                    // A cancelled request is reported as -3 without processing the token. The
                    // callback is not null-checked on this path.
                    if (info.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_INVALID);
                        return;
                    }
                    // When handleResponse rejects the body, onFailure receives code 1100, which
                    // falls into the -3 branch.
                    if (!handleResponse(tmpRes)) {
                        onFailure("", code);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String tag, int errorCode) {
                // Rebuild the payload before the next retry
                if (errorCode == 1902 && info.retryCount + 1 < info.maxRetries) {
                    int tmpFlag = VivoAntiFraud.option.isCacheEnabled() ? 1 : 0;
                    String tmpValue = DeviceIdResolver.getInstance().getValue(tmpFlag);
                    info.payload = tmpValue.getBytes();
                }
                // The superclass decides whether this failure is final. Only when it returns true
                // is the payload recorded and the error reported. Example: code 2 becomes -2.
                boolean tmpRes = super.onFailure(tag, errorCode);
                if (tmpRes) {
                    ErrorCollector.Storage.getInstance().record(new String(info.payload), info.tag);
                    int ret;
                    if (errorCode == 0 || errorCode == 1) {
                        ret = ERROR_DISABLED;
                    } else if (errorCode == 2 || errorCode == 3) {
                        ret = ERROR_NETWORK;
                    } else {
                        ret = ERROR_INVALID;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(ret);
                    }
                }
                return tmpRes;
            }
        };
        // This manager supplies both the id/params and the app key that the request uses.
        request = new TokenRequest(this, this, true, 1, serverIdRequest, "");
    }

    /**
     * Public so the nested holder can create the single instance. It runs the private constructor,
     * which sets up every field.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static accessors that let other classes reach this instance's private counter and request.
     */
    public static AtomicInteger getAttemptCount(DeviceIdManager manager) {
        return manager.attemptCount;
    }

    public static TokenRequest getRequest(DeviceIdManager manager) {
        return manager.request;
    }

    /**
     * Returns at once. The work runs on a new plain thread, not the dispatcher, and the outcome
     * reaches cb from FetchTask.
     */
    public final void fetchDeviceId(VivoAntiFraud.IDeviceIdCallback cb, final boolean enable) {
        new Thread(new FetchTask(this, enable, cb)).start();
    }

    /**
     * Builds a URL from path and target. It returns null when target is empty. It returns target
     * unchanged when target already has a particular prefix. It adds no scheme prefix when path
     * starts with another particular prefix. Otherwise it picks one of two prefixes depending on
     * https.
     */
    public static String joinUrl(String path, String target, boolean https) {
        StringBuilder sb;
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            path = StringDecryptorB.cacheMap(new byte[0], 9);
        }
        if (target.startsWith(StringDecryptorB.cacheMap(new byte[0], 122))) {
            return target;
        }
        if (path.startsWith(StringDecryptorB.cacheMap(new byte[0], 34))) {
            sb = new StringBuilder();
        } else {
            // When path and target are equal, path is replaced by a fixed string so the same text
            // is not doubled.
            if (path.equals(target)) {
                path = StringDecryptorB.cacheMap(new byte[0], 39);
            }
            if (https) {
                sb = new StringBuilder(StringDecryptorB.cacheMap(new byte[0], 143));
            } else {
                sb = new StringBuilder(StringDecoder2.dbHelper(new byte[0], 125));
            }
        }
        return sb.append(path).append(target).toString();
    }

    /**
     * Returns false when the nested object is missing, the body does not parse, or the token is
     * empty. Once a token is found, it returns true even if storing it or notifying the callback
     * throws.
     */
    public final boolean handleResponse(final JSONObject serverIdResp) {
        String token = "";
        try {
            JSONObject tmpObj = serverIdResp.getJSONObject(StringUtils.decodeString(StringDecoder2.dbHelper(new byte[0], 178)));
            token = tmpObj.optString(StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[0], 21)));
            int tmp = tmpObj.optInt(StringDecoder2.dbHelper(new byte[0], 59), ERROR_DISABLED);
            int attempts = tmpObj.optInt(StringDecoder2.dbHelper(new byte[0], 85), ERROR_DISABLED);
            // The two config values are applied only when both are present and non-negative. The
            // second value read is passed first.
            if (tmp >= 0 && attempts >= 0) {
                ServerConfigHolder.Updater.getInstance().update(attempts, tmp);
            }
            if (TextUtils.isEmpty(token)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            DeviceIdStorage.getInstance().persist(token);

            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The in-memory token is set only when a callback is registered. Without one, the
                // token is persisted but getDeviceId later finds it through storage instead.
                AppContextHolder.cachedToken = token;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(StringDecoder2.dbHelper(
                        new byte[0], 19)).append(token).toString());
            }
            // Called after a token is stored and reported, ending the dispatcher's threads,
            // including any pending retryTask reposts.
            ThreadDispatcher.quitAll();
        } catch (Exception e) {
        }
        return true;
    }

    private static void applyServerConfig(JSONObject response) {
        int interval = response.optInt(StringDecryptorB.cacheMap(new byte[0], 181), -1);
        int timeout = response.optInt(StringDecryptorB.cacheMap(new byte[0], 55), -1);
        // Both values must be present and non-negative, since each defaults to -1 when its key is
        // absent.
        if (interval >= 0 && timeout >= 0) {
            ServerConfigHolder.Updater.getInstance().update(timeout, interval);
        }
    }

    /**
     * Synchronized so concurrent callers do not race on AppContextHolder.cachedToken. Sources are
     * tried in order, and each branch prefixes its result with its own constant.
     */
    public final synchronized String getDeviceId() {
        String tmpId;
        if (!TextUtils.isEmpty(AppContextHolder.cachedToken)) {
            return new StringBuilder(StringDecoder2.dbHelper(new byte[0], 128)).append(AppContextHolder.cachedToken).toString();
        }
        tmpId = DeviceIdStorage.getInstance().getPackageKeyValue();
        if (!TextUtils.isEmpty(tmpId)) {
            // Promoting the stored value into the in-memory cache means the next call returns
            // through the first branch.
            AppContextHolder.cachedToken = tmpId;
            return new StringBuilder(StringDecryptorB.cacheMap(new byte[0], 109)).append(AppContextHolder.cachedToken).toString();
        }
        // Unlike the stored value, a value from the resolver is not cached, so each call queries
        // the resolver again.
        tmpId = DeviceIdResolver.getInstance().getValue();
        if (!TextUtils.isEmpty(tmpId)) {
            return new StringBuilder(StringDecryptorB.cacheMap(new byte[0], 156)).append(tmpId).toString();
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // With no option set, the result is an encoded crash report. If encoding that report
        // fails, the message and exception are Base64-encoded with flag 0 (DEFAULT).
        if (option == null) {
            String str = StringUtils.decodeString(StringDecoder2.dbHelper(new byte[0], 148));
            try {
                return new StringBuilder(StringDecryptorB.cacheMap(new byte[0], 146)).append(CodecHelper.encodeBytes(
                        CrashReporter.getInstance().buildErrorReport(new IllegalAccessException(str)).getBytes()))
                        .toString();
            } catch (Exception e2) {
                return new StringBuilder(StringDecryptorB.cacheMap(new byte[0], 208)).append(Base64.encodeToString((str
                        + StringDecryptorB.cacheMap(new byte[0], 184) + e2)
                        .getBytes(), 0)).toString();
            }
        }
        String value;
        boolean enable = option.isCacheEnabled();
        int flag = enable ? 1 : 0;
        value = DeviceIdResolver.getInstance().getValue(flag);
        if (!TextUtils.isEmpty(value)) {
            try {
                return new StringBuilder(StringDecoder2.dbHelper(new byte[0],
                        134)).append(CodecHelper.encodeBytes(value.getBytes()))
                        .toString();
            } catch (Exception e3) {
                try {
                    // If encoding the value fails, the failure itself is encoded as a report. If
                    // that also fails, the exception text is Base64-encoded.
                    return new StringBuilder(StringDecryptorB.cacheMap(new byte[0], 200)).append(CodecHelper.encodeBytes(
                            CrashReporter.getInstance().buildErrorReport(e3).getBytes())).toString();
                } catch (Exception e22) {
                    return new StringBuilder(StringDecoder2.dbHelper(new byte[0], 182))
                            .append(Base64.encodeToString(e22.toString()
                                    .getBytes(), 0)).toString();
                }
            }
        }
        try {
            // Reached when every source is empty, and it returns an encoded report of an
            // IllegalStateException.
            return new StringBuilder(StringDecryptorB.cacheMap(new byte[0], 162)).append(CodecHelper.encodeBytes(
                    CrashReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
        } catch (IOException e4) {
            return new StringBuilder(StringDecoder2.dbHelper(new byte[0], 29))
                    .append(Base64.encodeToString(e4.toString().getBytes(),
                            0)).toString();
        }
    }

    @Override
    public String getParams() {
        ServerConfigInfo info = ServerConfig.getInstance().getConfig();
        // Bit 2 is set when no config is available or the config is disabled
        boolean disabled = info == null || info.isDisabled();
        // Flags combine as bits: disabled adds 2 and cache enabled adds 1. Example: no config with
        // cache on gives 3, and config enabled with cache off gives 0.
        int flags = 0;
        if (disabled) {
            flags |= 2;
        }
        if (VivoAntiFraud.option.isCacheEnabled()) {
            flags |= 1;
        }
        return DeviceIdResolver.getInstance().getValue(flags);
    }

    @Override
    public String getAppKey() {
        return VivoAntiFraud.option.getAppKey();
    }

    public final void resetCounter() {
        // Only starts retryTask. The counter is cleared later, when the task stops reposting.
        retryTask.start();
    }
}
