package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.ReportManager;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.b.h;
import com.tencent.ams.a.a.c.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ServiceLocator.core.internal.text.decoder.StringDecoder;
import ServiceLocator.core.internal.text.decoder.StringDecoder2;

public class a {
    public static Context d = null;
    private static a instance;

    private Map<String, String> configMap;
    private boolean initialized;

    static {
        instance = new a();
    }

    private a() {
    }

    public static a a() {
        return instance;
    }

    private void a(final Context context, final String appKey) {
        synchronized (this) {
            if (!this.initialized) {
                try {
                    final Context context2 = context.getApplicationContext();
                    d = context2;
                    if (this.configMap == null) {
                        this.configMap = com.tencent.ams.a.a.c.b.a(context2);
                    }
                    c.c(d);
                    this.initialized = true;
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                c.c(context, appKey);
                            } catch (Exception unused) {
                            }
                        }
                    }).start();
                } catch (Exception unused) {
                }
            }
        }
    }

    public String a(String url) {
        com.tencent.ams.a.b.a.a(StringDecoder.decode(new byte[]{}, 58) + url);
        String result = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                if (this.configMap != null) {
                    String encryptUrl = com.tencent.ams.a.a.c.a.b(url);
                    if (!TextUtils.isEmpty(encryptUrl)) {
                        StringBuilder sb = new StringBuilder();
                        g config = c.a();
                        if (!(config == null || config.b == null || config.b.size() == 0)) {
                            Map<String, String> cloneConfigMap = new HashMap<>(this.configMap);
                            long currentTimeMillis = System.currentTimeMillis();
                            Iterator<com.tencent.ams.a.a.b.b> it = config.b.iterator();
                            // Only the first entry whose domain matches the URL is used.
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                com.tencent.ams.a.a.b.b next = it.next();
                                if (next.b != null && !TextUtils.isEmpty(next.b.a) && encryptUrl.endsWith(next.b.a)) {
                                    cloneConfigMap.putAll(com.tencent.ams.a.a.c.b.d(d, next.a, next.i));
                                    List<String> paramNames = new ArrayList<>();
                                    String separator = "";
                                    String connector = separator;
                                    if (!(next.e == null || next.e.a == null)) {
                                        for (com.tencent.ams.a.a.b.a param : next.e.a) {
                                            if (param != null && param.d) {
                                                separator = next.f;
                                                connector = next.g;
                                                paramNames.add(param.b);
                                            }
                                        }
                                    }
                                    sb.append((String) com.tencent.ams.a.a.c.a.a(url, paramNames, separator, connector, "").get(StringDecoder.decode(new byte[]{}, 85)));
                                    if (!(next.e == null || next.e.a == null)) {
                                        for (com.tencent.ams.a.a.b.a param2 : next.e.a) {
                                            if (param2 != null && param2.d) {
                                                sb.append(
                                                        next.f
                                                                + param2.b
                                                                + (next.g == null ? "" : next.g)
                                                                + (StringDecoder2.decode(new byte[]{}, 189).equals(param2.a)
                                                                        ? currentTimeMillis
                                                                        : StringDecoder2.decode(new byte[]{}, 10)
                                                                                .equals(param2.a)
                                                                        ? com.tencent.ams.a.a.c.a.a("",
                                                                                param2,
                                                                                next)
                                                                        : com.tencent.ams.a.a.c.a.a(cloneConfigMap.get(param2.a), param2, next)));
                                            }
                                        }
                                    }
                                    List<String> emptyNames = new ArrayList<>();
                                    sb = new StringBuilder(
                                            com.tencent.ams.a.a.c.a.a(
                                                    sb.toString(),
                                                    emptyNames,
                                                    separator,
                                                    connector));
                                    sb.append("");
                                    h deviceInfoHelper = next.c;
                                    String emptyValue = "";
                                    if (deviceInfoHelper != null && deviceInfoHelper.b != null) {
                                        String signValue = com.tencent.ams.a.a.c.a.a(d, sb.toString());
                                        sb.append(
                                                next.f
                                                        + next.c.b
                                                        + (next.g == null
                                                                ? emptyValue
                                                                : next.g)
                                                        + com.tencent.ams.a.a.c.a.a(
                                                                signValue));
                                    }
                                    com.tencent.ams.a.b.a.a(StringDecoder2.decode(new byte[]{}, 194) + sb.toString());
                                    return sb.toString();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            com.tencent.ams.a.b.a.a(StringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 247), throwable);
            ReportManager.report(100182, null);
        }
        return result;
    }

    public void b(Context context, String appKey) {
        if (!this.initialized && context != null) {
            a(context, appKey);
        }
    }
}
