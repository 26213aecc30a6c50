package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.SdkConfig;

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
public class ConfigManager {
    /** The config endpoint (a setting, empty: no server). */
    public static volatile String configUrl = "";
    private static final String PREFS = "ams_config";
    private static volatile SdkConfig config;

    /** Loads the saved config. */
    public static void loadSaved(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, null);
        if (saved != null) {
            config = parse(saved);
        }
    }

    /** Fetches the config for the app key and saves it. */
    public static void fetch(Context context, String appKey) throws Exception {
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
        SdkConfig fetched = parse(text);
        if (fetched != null) {
            config = fetched;
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREFS, text).apply();
        }
    }

    public static SdkConfig getConfig() {
        return config;
    }

    private static SdkConfig parse(String text) {
        try {
            JSONArray companies = new JSONObject(text).getJSONArray("companies");
            SdkConfig result = new SdkConfig();
            result.companies = new ArrayList<com.tencent.ams.a.a.b.Company>();
            for (int i = 0; i < companies.length(); i++) {
                JSONObject jc = companies.getJSONObject(i);
                com.tencent.ams.a.a.b.Company company = new com.tencent.ams.a.a.b.Company();
                company.name = jc.optString("name");
                company.id = jc.optString("id");
                company.domain = new com.tencent.ams.a.a.b.Domain();
                company.domain.url = jc.optString("domain");
                company.separator = jc.optString("separator", "&");
                company.equalizer = jc.optString("equalizer", "=");
                if (jc.has("signature")) {
                    company.signature = new com.tencent.ams.a.a.b.Signature();
                    company.signature.paramKey = jc.optString("signature");
                }
                company.config = new com.tencent.ams.a.a.b.Config();
                company.config.arguments = new ArrayList<com.tencent.ams.a.a.b.Argument>();
                JSONArray args = jc.optJSONArray("arguments");
                for (int j = 0; args != null && j < args.length(); j++) {
                    JSONObject ja = args.getJSONObject(j);
                    com.tencent.ams.a.a.b.Argument arg = new com.tencent.ams.a.a.b.Argument();
                    arg.key = ja.optString("key");
                    arg.value = ja.optString("value");
                    arg.urlEncode = ja.optBoolean("urlEncode");
                    arg.isRequired = ja.optBoolean("isRequired");
                    company.config.arguments.add(arg);
                }
                result.companies.add(company);
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
