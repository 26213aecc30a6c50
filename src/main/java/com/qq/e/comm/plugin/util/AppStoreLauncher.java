/*
 * Picks an app-store launch target for this device. loadConfig parses a JSON array of rules from
 * the settings store, or from a built-in Base64 default, and keeps the first rule whose
 * manufacturer list matches Build.MANUFACTURER. Whichever flag check runs first loads the shared
 * currentRule. buildLaunchIntent needs hasFlag to pass, then returns the first package's intent
 * that an activity can resolve.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.text.codec.EncodedStrings;
import stringguard.runtime.core.text.codec.EncodedText;

public class AppStoreLauncher {
    private static final String logTag = EncodedStrings.decode(new byte[0], 209);
    /**
     * Stays null until a rule matches, and a null value triggers loadConfig again, so a device
     * that matches no rule re-parses the config on every check.
     */
    private static volatile ManufacturerRule currentRule = null;

    public static boolean isFlag4Enabled() {
        return flagsEqual(4L);
    }

    public static boolean isFlag8Enabled() {
        return flagsEqual(8);
    }

    // True only when the matched rule's flags are exactly the given value.
    private static boolean flagsEqual(long flag) {
        // Zero and negative values fail before any load. Example: a rule with flags 12 makes
        // hasFlag(4) true (12 & 4 = 4), but isFlag4Enabled is false because 12 != 4.
        if (flag <= 0) {
            return false;
        }
        if (currentRule == null) {
            loadConfig();
        }
        ManufacturerRule manufacturerRule = currentRule;
        return manufacturerRule != null && manufacturerRule.flags == flag;
    }

    public static long getBaseFlag() {
        // 15 has bits 1, 2, 4 and 8 set, so hasFlag(15) passes for any rule that shares one of
        // those bits.
        return 15L;
    }

    public static Intent buildLaunchIntent(Context context, String str, long flag) {
        // hasFlag succeeds only with a non-null currentRule, so the reads below see a loaded rule.
        if (!TextUtils.isEmpty(str) && hasFlag(flag)) {
            String[] packages = currentRule.packages;
            String uriTemplate = currentRule.uriTemplate;
            Logger.log(EncodedStrings.decode(new byte[0], 69), EncodedText.decode(new byte[0], 228), packages, uriTemplate);
            if (packages == null) {
                return null;
            }
            for (String packageName : packages) {
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(uriTemplate)) {
                    // String.format puts str into the template's first specifier; a template
                    // without one gives the same URI for every str.
                    Intent intent = new Intent(EncodedText.decode(new byte[0], 232), Uri.parse(String.format(uriTemplate, str)));
                    intent.setPackage(packageName);
                    // Needed to start the activity from a non-Activity context, such as the
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Packages are tried in their configured order, and the first one that
                    // resolves is returned.
                    Intent resolved = resolveIntent(context, intent);
                    if (resolved != null) {
                        return resolved;
                    }
                }
            }
            return null;
        }
        return null;
    }

    // Returns the intent only if some activity can handle it.
    private static Intent resolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
        // startActivity requires for an intent without a component.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return null;
        }
        return intent;
    }

    // True when any bit of the given mask is set in the matched rule's flags.
    public static boolean hasFlag(long flag) {
        if (flag > 0) {
            if (currentRule == null) {
                loadConfig();
            }
            // Example: a mask of 15 against rule flags 8 gives 8 > 0, so true. Rule flags of 0,
            // the optLong default, never pass.
            if (currentRule != null && (flag & currentRule.flags) > 0) {
                return true;
            }
        }
        return false;
    }

    // Picks the first configured rule whose manufacturer list contains this device's manufacturer.
    private static void loadConfig() {
        String decode = EncodedStrings.decode(new byte[0], 215);
        String string = GDTADManager.getInstance().getSM().getString(decode);
        if (TextUtils.isEmpty(string)) {
            byte[] decoded = Base64.decode(EncodedStrings.decode(new byte[0], 230), Base64.DEFAULT);
            if (decoded != null) {
                string = new String(decoded, StandardCharsets.UTF_8);
            }
        }
        try {
            JSONArray rules = new JSONArray(string);
            for (int i = 0; i < rules.length(); i++) {
                JSONObject ruleJson = rules.optJSONObject(i);
                if (ruleJson != null) {
                    ManufacturerRule manufacturerRule = new ManufacturerRule();
                    manufacturerRule.manufacturers = ruleJson.optString(EncodedStrings.decode(new byte[0], 43));
                    String packagesValue = ruleJson.optString(EncodedStrings.decode(new byte[0], 181));
                    if (packagesValue != null) {
                        // optString returns an empty string for a missing key, which splits into a
                        // single empty name that buildLaunchIntent skips.
                        manufacturerRule.packages = packagesValue.split(EncodedStrings.decode(new byte[0], 194));
                    }
                    manufacturerRule.uriTemplate = ruleJson.optString(EncodedStrings.decode(new byte[0], 111), EncodedStrings.decode(new byte[0], 147));
                    manufacturerRule.flags = ruleJson.optLong(EncodedText.decode(new byte[0], 141));
                    if (!TextUtils.isEmpty(manufacturerRule.manufacturers)) {
                        String[] split = manufacturerRule.manufacturers.split(EncodedStrings.decode(new byte[0], 24));
                        if (split.length > 0) {
                            for (String str : split) {
                                // The match ignores case and skips empty names. The first match
                                // returns at once, so later rules are never read.
                                if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase(Build.MANUFACTURER)) {
                                    currentRule = manufacturerRule;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed array is only logged. currentRule keeps its previous value, so the next
            // check tries again.
            Logger.log(logTag, e.getMessage());
        }
    }

    /**
     * Parsed form of one JSON entry. The private constructor leaves loadConfig as the only builder
     * shown.
     */
    public static class ManufacturerRule {
        public long flags;
        public String manufacturers;
        public String[] packages;
        public String uriTemplate;

        private ManufacturerRule() {
        }
    }
}
