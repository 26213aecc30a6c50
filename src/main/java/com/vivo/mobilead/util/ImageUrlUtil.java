package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** The ad's icon and its material type: 4 video, 1 pictures, 2 text. */
public class ImageUrlUtil {
    public static String getIconUrl(AdItem item) {
        return item == null ? null : item.getIconUrl();
    }

    public static int getMaterialType(AdItem item) {
        if (item == null) {
            return 2;
        }
        if (item.getVideo() != null) {
            return 4;
        }
        return item.getAdMaterial() != null && !item.getAdMaterial().getImageUrls().isEmpty() ? 1 : 2;
    }
}
