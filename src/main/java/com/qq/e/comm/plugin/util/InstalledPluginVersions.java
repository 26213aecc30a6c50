/*
 * Turns a configured list of numbered plugin entries into a separator-joined list of the numbers
 * whose plugin is installed. getInstalledVersions reads and splits the config string, parseEntries
 * maps each number to its plugin value, and joinInstalledKeys keeps the installed ones. The result
 * is cached together with the config text it came from.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.ApkManagerUtil;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.text.codec.EncodedStrings;
import stringguard.runtime.core.text.codec.EncodedText;

public class InstalledPluginVersions {
    private static volatile String cachedResult = null;
    private static volatile String cachedConfig = null;

    public static String getInstalledVersions() {
        String str = "";
        try {
            Context appContext = GDTADManager.getInstance().getAppContext();
            String string = GDTADManager.getInstance().getSM().getString(EncodedText.decode(new byte[0], 114));
            if (StringUtil.isEmpty(string)) {
                return "";
            }
            String lastConfig = cachedConfig;
            // Same config as last time: reuse the cached result.
            if (lastConfig != null && lastConfig.equals(string)) {
                Logger.log(EncodedText.decode(new byte[0], 72), new Object[0]);
                // The cache is keyed only on the config text, so installs or removals after the
                // cached check show only once the config changes.
                return cachedResult;
            }
            // With no app context nothing is cached, so the next call retries.
            if (appContext != null && !StringUtil.isEmpty(string)) {
                String[] split = string.split(EncodedText.decode(new byte[0], 32));
                Map<Integer, String> entries = parseEntries(split);
                String result = joinInstalledKeys(appContext, entries);
                cachedResult = result;
                cachedConfig = string;
                return result;
            }
            return "";
        } catch (Throwable unused) {
            return str;
        }
    }

    // Joins the keys of all entries whose value is installed, separator-delimited.
    private static String joinInstalledKeys(Context context, Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (ApkManagerUtil.INSTANCE.isPluginInstalled(context, entry.getValue())) {
                sb.append(EncodedText.decode(new byte[0], 186));
                sb.append(entry.getKey());
            }
        }
        // Each key is prefixed with the separator, so dropping the first character removes the
        // leading one. Example: with entries 3 and 7 and only 7 installed, the builder holds the
        // separator then 7, giving "7". Key order follows HashMap iteration.
        return sb.length() > 1 ? sb.substring(1) : "";
    }

    // Parses "key<sep>value" pairs; entries with a non-numeric key are skipped.
    @SuppressLint({"UseSparseArrays"})
    private static Map<Integer, String> parseEntries(String[] strArr) {
        HashMap<Integer, String> hashMap = new HashMap<>();
        for (String str : strArr) {
            if (!StringUtil.isEmpty(str)) {
                String[] split = str.split(EncodedStrings.decode(new byte[]{102}, 92));
                // Parts that do not split into exactly two pieces are dropped, and a repeated key
                // keeps its last value.
                if (split.length == 2) {
                    try {
                        hashMap.put(Integer.parseInt(split[0]), split[1]);
                    } catch (Throwable unused) {
                    }
                }
            }
        }
        return hashMap;
    }
}
