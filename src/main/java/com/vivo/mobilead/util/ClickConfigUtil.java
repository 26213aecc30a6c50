package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Does a tap start the app's download at once: on the action button (content flag bit 5), on the app info (bit 6)? */
public class ClickConfigUtil {
    public static boolean isAutoDownloadOnAction(AdItem item) {
        return item != null && item.isAppAd() && item.getAdContent() != null && JumpUtil.getFlag(item.getAdContent().getFlags(), 5) == 1;
    }

    public static boolean isAutoDownloadOnApp(AdItem item) {
        return item != null && item.isAppAd() && item.getAdContent() != null && JumpUtil.getFlag(item.getAdContent().getFlags(), 6) == 1;
    }
}
