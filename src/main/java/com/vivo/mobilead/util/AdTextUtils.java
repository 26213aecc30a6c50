package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;

public class AdTextUtils {
    /** Which text a template shows: 1 app to install, 2 app installed, 3 the ad's own text, 4 other. */
    public static int getTextType(Context context, AdItem item) {
        if (item.isAppAd() && item.getAppInfo() != null) {
            return JumpUtil.isAppInstalled(context, item.getAppInfo().getPackageName()) ? 2 : 1;
        }
        return canShowText(item.getAdData()) ? 3 : 4;
    }

    public static boolean canShowText(AdData data) {
        return data != null && !TextUtils.isEmpty(data.getText());
    }
}
