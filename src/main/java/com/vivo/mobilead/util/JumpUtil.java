package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.DownloadCenter;
import com.vivo.mobilead.model.BackUrlInfo;

/** Opens an ad's landing page (an app ad's click starts its app's download instead) and reads ad flags. */
public class JumpUtil {
    /** Opens the ad's landing page in a browser, or starts an app ad's download; true if either was started. */
    public static boolean openAdPage(Context context, AdItem item, boolean autoDownload, boolean isButton, BackUrlInfo backUrlInfo,
                                     String sourceAppend, int area, int type, int adSource, boolean closed, String closeReason,
                                     int position, boolean videoEnd) {
        if (item != null && item.isAppAd()) {
            DownloadCenter.getInstance().getTask(item).onStatusChanged(2, 1);
            return true;
        }
        if (context == null || item == null || TextUtils.isEmpty(item.getLandingUrl())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLandingUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openAdPage(Context context, AdItem item, boolean autoDownload, boolean isButton, BackUrlInfo backUrlInfo,
                                     String sourceAppend, int area, int type, int adSource, boolean closed, String closeReason,
                                     int position, boolean videoEnd, int source) {
        return openAdPage(context, item, autoDownload, isButton, backUrlInfo, sourceAppend, area, type, adSource, closed,
                closeReason, position, videoEnd);
    }

    /** Bit number `bit` (from 1) of the flags. */
    public static int getFlag(int flags, int bit) {
        return (flags >> (bit - 1)) & 1;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
