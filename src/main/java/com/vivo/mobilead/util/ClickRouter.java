package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

/** Routes a click on an ad: to the landing page. Returns the jump type (1 page opened, 0 none). */
public class ClickRouter {
    public interface Callback {
        boolean interceptJump(AdItem item, boolean jumpSuccess);

        void onJumpFinished(AdItem item);
    }

    public static int dispatch(Context context, AdItem item, boolean autoDownload, boolean isButton, int area, int type,
                               String sourceAppend, String token, BackUrlInfo backUrlInfo, int scene, int adSource) {
        return dispatch(context, item, autoDownload, isButton, area, type, sourceAppend, token, backUrlInfo, scene, adSource, null);
    }

    public static int dispatch(Context context, AdItem item, boolean autoDownload, boolean isButton, int area, int type,
                               String sourceAppend, String token, BackUrlInfo backUrlInfo, int scene, int adSource, Callback callback) {
        boolean opened = JumpUtil.openAdPage(context, item, autoDownload, isButton, backUrlInfo, sourceAppend, area, type,
                adSource, false, "", -1, false);
        if (callback != null) {
            if (!callback.interceptJump(item, opened)) {
                callback.onJumpFinished(item);
            }
        }
        return opened ? 1 : 0;
    }
}
