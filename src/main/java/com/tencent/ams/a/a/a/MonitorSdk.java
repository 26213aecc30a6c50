/*
 * Holds a singleton that, after init, rewrites ad-monitoring URLs. init stores the application
 * context, builds a device-parameter map once, loads saved configuration and then fetches
 * configuration on a background thread. getMonitorUrl finds the first configured company whose
 * domain is a suffix of the URL's host. It strips that company's required parameters, re-appends
 * them with fresh values and, if configured, appends a signature over the result. Any miss or
 * failure yields null.
 */
package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.ReportManager;
import com.tencent.ams.a.a.b.Argument;
import com.tencent.ams.a.a.b.Company;
import com.tencent.ams.a.a.b.SdkConfig;
import com.tencent.ams.a.a.b.Signature;
import com.tencent.ams.a.a.c.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ServiceLocator.core.internal.text.decoder.StringDecoder;
import ServiceLocator.core.internal.text.decoder.StringDecoder2;

public class MonitorSdk {
    /**
     * Set on the first successful init to the application context and shared with getMonitorUrl
     * for company parameters and signing.
     */
    public static Context appContext = null;
    private static MonitorSdk instance;

    /**
     * Built once from device parameters. getMonitorUrl copies it on each call so that
     * company-specific values added for one URL do not carry into later calls.
     */
    private Map<String, String> configMap;
    /**
     * Becomes true only after loadSaved returns. If an earlier step throws, the flag stays false
     * and a later init retries.
     */
    private boolean initialized;

    static {
        // The eager creation means getInstance never returns null.
        instance = new MonitorSdk();
    }

    private MonitorSdk() {
    }

    public static MonitorSdk getInstance() {
        return instance;
    }

    private void doInit(final Context context, final String appKey) {
        // The lock plus the re-check of initialized make concurrent init calls run this body only
        // once.
        synchronized (this) {
            if (!this.initialized) {
                try {
                    final Context context2 = context.getApplicationContext();
                    appContext = context2;
                    if (this.configMap == null) {
                        // Built only when absent, so a retry after a failed init reuses a map that
                        // was already built.
                        this.configMap = com.tencent.ams.a.a.c.DeviceParams.get(context2);
                    }
                    // Saved configuration loads synchronously, while the fetch runs later on its
                    // own thread. Until that thread finishes, getMonitorUrl sees whatever
                    // ConfigManager holds at that moment. The thread uses the caller's context,
                    // not the application context.
                    ConfigManager.loadSaved(appContext);
                    this.initialized = true;
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                ConfigManager.fetch(context, appKey);
                            } catch (Exception unused) {
                            }
                        }
                    }).start();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Returns null when url is empty, init has not built configMap, the host is empty, there are
     * no companies, no company domain matches, or anything throws.
     */
    public String getMonitorUrl(String url) {
        com.tencent.ams.a.b.MonitorLog.debug(StringDecoder.decode(new byte[]{}, 58) + url);
        String result = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                if (this.configMap != null) {
                    String host = com.tencent.ams.a.a.c.UrlUtil.getHost(url);
                    if (!TextUtils.isEmpty(host)) {
                        StringBuilder sb = new StringBuilder();
                        SdkConfig config = ConfigManager.getConfig();
                        if (!(config == null || config.companies == null || config.companies.size() == 0)) {
                            Map<String, String> cloneConfigMap = new HashMap<>(this.configMap);
                            // One timestamp is taken per call, so every timestamp-keyed parameter
                            // in the URL carries the same value.
                            long currentTimeMillis = System.currentTimeMillis();
                            Iterator<Company> it = config.companies.iterator();
                            // Only the first entry whose domain matches the URL is used.
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Company next = it.next();
                                // The match is a suffix match on the host, for example host
                                // "t.example.com" against a domain url "example.com". A company
                                // with no domain or an empty domain url is skipped.
                                if (next.domain != null && !TextUtils.isEmpty(next.domain.url) && host.endsWith(next.domain.url)) {
                                    cloneConfigMap.putAll(com.tencent.ams.a.a.c.DeviceParams.getCompanyParams(appContext, next.name, next.id));
                                    List<String> paramNames = new ArrayList<>();
                                    // Separator and connector stay empty unless a required
                                    // argument exists; each required argument then sets them to
                                    // the company's separator and equalizer.
                                    String separator = "";
                                    String connector = separator;
                                    if (!(next.config == null || next.config.arguments == null)) {
                                        for (Argument param : next.config.arguments) {
                                            if (param != null && param.isRequired) {
                                                separator = next.separator;
                                                connector = next.equalizer;
                                                paramNames.add(param.value);
                                            }
                                        }
                                    }
                                    // The first removal strips the required parameter names from
                                    // the original URL, and one entry of the returned map becomes
                                    // the start of the result.
                                    sb.append((String) com.tencent.ams.a.a.c.UrlUtil.removeParameters(url, paramNames, separator, connector, "").get(StringDecoder.decode(new byte[]{}, 85)));
                                    if (!(next.config == null || next.config.arguments == null)) {
                                        for (Argument param2 : next.config.arguments) {
                                            if (param2 != null && param2.isRequired) {
                                                // Each required argument is appended as separator,
                                                // name, equalizer (or nothing if null), then a
                                                // value: the call's timestamp for one key,
                                                // formatValue of an empty string for another,
                                                // otherwise formatValue of the merged parameter.
                                                // Example: "&", "ts", "=" and timestamp 12345 give
                                                // "&ts=12345".
                                                sb.append(
                                                        next.separator
                                                                + param2.value
                                                                + (next.equalizer == null ? "" : next.equalizer)
                                                                + (StringDecoder2.decode(new byte[]{}, 189).equals(param2.key)
                                                                        ? currentTimeMillis
                                                                        : StringDecoder2.decode(new byte[]{}, 10)
                                                                                .equals(param2.key)
                                                                        ? com.tencent.ams.a.a.c.UrlUtil.formatValue("",
                                                                                param2,
                                                                                next)
                                                                        : com.tencent.ams.a.a.c.UrlUtil.formatValue(cloneConfigMap.get(param2.key), param2, next)));
                                            }
                                        }
                                    }
                                    List<String> emptyNames = new ArrayList<>();
                                    // The builder is rebuilt from the four-argument
                                    // removeParameters overload applied to the assembled URL with
                                    // an empty name list.
                                    sb = new StringBuilder(
                                            com.tencent.ams.a.a.c.UrlUtil.removeParameters(
                                                    sb.toString(),
                                                    emptyNames,
                                                    separator,
                                                    connector));
                                    sb.append("");
                                    Signature signature = next.signature;
                                    String emptyValue = "";
                                    if (signature != null && signature.paramKey != null) {
                                        // The signature covers only the URL built so far, so the
                                        // signature parameter must be appended last and is not
                                        // part of what is signed.
                                        String signValue = com.tencent.ams.a.a.c.UrlUtil.sign(appContext, sb.toString());
                                        sb.append(
                                                next.separator
                                                        + next.signature.paramKey
                                                        + (next.equalizer == null
                                                                ? emptyValue
                                                                : next.equalizer)
                                                        + com.tencent.ams.a.a.c.UrlUtil.encode(
                                                                signValue));
                                    }
                                    com.tencent.ams.a.b.MonitorLog.debug(StringDecoder2.decode(new byte[]{}, 194) + sb.toString());
                                    // Returns on the first matching company, so later companies
                                    // are never checked.
                                    return sb.toString();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable is logged, reported with code 100182, and then the method falls
            // through to return null.
            com.tencent.ams.a.b.MonitorLog.warn(StringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 247), throwable);
            ReportManager.report(100182, null);
        }
        return result;
    }

    public void init(Context context, String appKey) {
        // This unlocked check skips the call once initialized. doInit re-checks under the lock. A
        // null context is ignored, and appKey goes unchanged to the background fetch.
        if (!this.initialized && context != null) {
            doInit(context, appKey);
        }
    }
}
