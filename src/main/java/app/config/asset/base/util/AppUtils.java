/*
 * Static Android helpers for screen size, resource lookup, rounded division, network
 * classification, manifest meta-data and full-screen mode. getSystemResourceId and getNetworkType
 * get their strings from StringDecoder and StringDecryptor, so their results depend on what those
 * decoders return. getSystemResourceId passes its decoded strings to getResourceId. The helpers
 * hold no shared state, and several return 0 or an empty string instead of failing when a lookup
 * finds nothing.
 */
package app.config.asset.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;
import java.util.Locale;

import app.asset.asset.base.base.StringDecoder;
import app.asset.asset.base.base.StringDecryptor;

public final class AppUtils {

    /**
     * Masks screenLayout down to its size bits and compares them with LARGE; the size constants
     * are ordered, so XLARGE also passes, while SMALL, NORMAL and UNDEFINED (0) do not.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns 0 for a null context or an unmatched name; otherwise it returns the id that
     * getResourceId finds for the decoded name and type.
     */
    public static int getSystemResourceId(Context context) {
        int count = 0;
        if (context != null) {
            final String resourceName = StringDecoder.decode(new byte[]{}, 32);
            final String typeName = StringDecryptor.decode(new byte[]{}, 198);
            count = getResourceId(context, resourceName, typeName);
        }
        return count;
    }

    /**
     * Going through Double.toString gives BigDecimal the short decimal form, so 0.1 stays 0.1
     * instead of its binary expansion; for example divide(10, 3, 2) gives 3.33, and v2 of 0 makes
     * BigDecimal.divide throw ArithmeticException.
     */
    public static double divide(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // HALF_UP rounds ties away from zero: divide(1, 8, 2) is 0.125, which becomes 0.13.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns an empty string for a null context or when no network is connected or connecting.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 121));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // Lowercasing with Locale.ROOT keeps the comparison independent of the device
                // language; a match returns one fixed decoded label and skips the subtype switch.
                if (networkInfo.getTypeName().toLowerCase(Locale.ROOT).equals(StringDecoder.decode(new byte[]{}, 82))) {
                    networkType = StringDecryptor.decode(new byte[]{}, 186);
                } else {
                    // This default is set before the switch, so any subtype not listed below, such
                    // as NETWORK_TYPE_UNKNOWN (0), keeps it.
                    networkType = StringDecoder.decode(new byte[]{}, 142);
                    int networkTypeCode = networkInfo.getSubtype();
                    // Each listed subtype maps to its own decoded label, and every case breaks, so
                    // there is no fall-through.
                    switch (networkTypeCode) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkType = StringDecoder.decode(new byte[]{}, 91);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            networkType = StringDecoder.decode(new byte[]{}, 30);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            networkType = StringDecryptor.decode(new byte[]{}, 53);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = StringDecryptor.decode(new byte[]{}, 80);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            networkType = StringDecoder.decode(new byte[]{}, 85);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            networkType = StringDecoder.decode(new byte[]{}, 36);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            networkType = StringDecryptor.decode(new byte[]{}, 47);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            networkType = StringDecoder.decode(new byte[]{}, 25);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = StringDecoder.decode(new byte[]{}, 204);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkType = StringDecryptor.decode(new byte[]{}, 175);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = StringDecoder.decode(new byte[]{}, 112);
                            break;
                    }
                }
            }
        }
        return networkType;
    }

    /**
     * Looks up by the app's own package name through PackageManager; getIdentifier returns 0 when
     * the name and type match nothing, and a NameNotFoundException also leaves the result at 0.
     */
    public static int getResourceId(Context context, String name, String type) {
        int resId = 0;
        if (context != null) {
            final PackageManager pm = context.getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(context.getPackageName());
                resId = resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    /**
     * A missing key or null value gives ""; any other value becomes text through concatenation, so
     * an integer 5 gives "5". Any exception, such as a null metaData bundle when the manifest
     * declares none, is printed and gives "".
     */
    public static String getMetaData(Context context, String key) {
        String metaDataString = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData.get(key) != null) {
                metaDataString = "" + info.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataString;
    }

    public static void setImmersiveMode(Activity activity) {
        // 設定TOP BAR與BUTTON BAR隱藏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs only on KitKat (API 19) or later, where IMMERSIVE_STICKY exists; the LAYOUT
            // flags let content extend under the hidden bars, and sticky mode lets a swipe show
            // the bars only for a short time.
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
