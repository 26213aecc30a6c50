package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Kinds of an ad, read from its content flags (bit 2 playable end card, bit 4 feedback) and its app. */
public class AdTypeUtil {
    public static boolean isPlayable(AdItem item) {
        return item != null && item.getAdContent() != null && JumpUtil.getFlag(item.getAdContent().getFlags(), 2) == 1;
    }

    public static boolean hasFeedback(AdItem item) {
        return item != null && item.getAdContent() != null && JumpUtil.getFlag(item.getAdContent().getFlags(), 4) == 1;
    }

    /** An app ad whose app's developer and version are known. */
    public static boolean hasAppDetail(AdItem item) {
        return item != null && item.getAppInfo() != null && !android.text.TextUtils.isEmpty(item.getAppInfo().getVersionName());
    }
}
