package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The monitoring config: read from the saved copy, fetched with the app key and saved. */
public class c {
    /** The config endpoint (a setting, empty: no server). */
    public static volatile String configUrl = "";
    private static final String PREFS = "ams_config";
    private static volatile g config;

    /** Loads the saved config. */
    public static void c(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, null);
        if (saved != null) {
            config = parse(saved);
        }
    }

    /** Fetches the config for the app key and saves it. */
    public static void c(Context context, String appKey) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(configUrl + "?appkey=" + appKey).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        String text = out.toString(StandardCharsets.UTF_8.name());
        g fetched = parse(text);
        if (fetched != null) {
            config = fetched;
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREFS, text).apply();
        }
    }

    public static g a() {
        return config;
    }

    private static g parse(String text) {
        try {
            JSONArray companies = new JSONObject(text).getJSONArray("companies");
            g result = new g();
            result.b = new ArrayList<com.tencent.ams.a.a.b.b>();
            for (int i = 0; i < companies.length(); i++) {
                JSONObject jc = companies.getJSONObject(i);
                com.tencent.ams.a.a.b.b company = new com.tencent.ams.a.a.b.b();
                company.a = jc.optString("name");
                company.i = jc.optString("id");
                company.b = new com.tencent.ams.a.a.b.c();
                company.b.a = jc.optString("domain");
                company.f = jc.optString("separator", "&");
                company.g = jc.optString("equalizer", "=");
                if (jc.has("signature")) {
                    company.c = new com.tencent.ams.a.a.b.h();
                    company.c.b = jc.optString("signature");
                }
                company.e = new com.tencent.ams.a.a.b.e();
                company.e.a = new ArrayList<com.tencent.ams.a.a.b.a>();
                JSONArray args = jc.optJSONArray("arguments");
                for (int j = 0; args != null && j < args.length(); j++) {
                    JSONObject ja = args.getJSONObject(j);
                    com.tencent.ams.a.a.b.a arg = new com.tencent.ams.a.a.b.a();
                    arg.a = ja.optString("key");
                    arg.b = ja.optString("value");
                    arg.c = ja.optBoolean("urlEncode");
                    arg.d = ja.optBoolean("isRequired");
                    company.e.a.add(arg);
                }
                result.b.add(company);
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
