package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AppInfoUtil {
    public static boolean shouldShowAppInfo(AdItem item) {
        return item != null && item.isAppAd() && item.getAppInfo() != null;
    }
}
