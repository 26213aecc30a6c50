package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

/** An ad widget item's icon, title and button text. */
public class AdDataUtil {
    public static String getIconUrl(AdItem item) {
        return ImageUrlUtil.getIconUrl(item);
    }

    public static String getTitle(AdItem item) {
        if (item.getAppInfo() != null && !TextUtils.isEmpty(item.getAppInfo().getAppName())) {
            return item.getAppInfo().getAppName();
        }
        return item.getTitle();
    }

    public static String getButtonText(Context context, AdItem item) {
        if (item.isAppAd() && item.getAppInfo() != null) {
            return JumpUtil.isAppInstalled(context, item.getAppInfo().getPackageName()) ? "Open" : "Install";
        }
        return "View";
    }
}
