/*
 * Creates request ids from random UUIDs and assigns one to an ad item when its link settings or
 * first sub-item call for it.
 */
package com.vivo.mobilead.util.message;

import android.text.TextUtils;

import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSubItem;

import java.util.List;
import java.util.UUID;

import protection.strings.runtime.codec.impl.StringDecoder;

/**
 * 广告请求 id 产生器
 */
public class IdGenerator {

    /**
     * 产生 请求 id
     */
    public static String generateId() {
        // Strips every occurrence of one fixed string from the UUID text.
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{-52}, 225), "");
    }


    public static void ensureRequestId(AdItem adItem) {
        if (adItem == null) {
            return;
        }

        if (adItem.getAdContent() == null) {
            return;
        }

        AdContent adContent = adItem.getAdContent();

        int linkType = adContent.getLinkType();
        int linkStyle = adContent.getLinkStyle();
        // Only linkType 0 together with linkStyle 0 keeps the item's current id; any other pair
        // always gets a fresh one.
        boolean isDeepLink = linkType == 0 && linkStyle == 0;

        if (!isDeepLink) {
            String requestId = generateId();
            adItem.setRequestId(requestId);
        }

        // Reached with an empty id only in the 0/0 case. For example, a first sub-item of type 11
        // gets a new id, while type 10 leaves the id empty.
        if (TextUtils.isEmpty(adItem.getRequestId())) {
            List<AdSubItem> items = adItem.getAdContent().getSubItems();
            if (items != null && items.size() > 0) {
                AdSubItem item = items.get(0);
                if (item != null && item.getType() > 10) {

                    String requestId = generateId();
                    adItem.setRequestId(requestId);
                }
            }
        }

    }
}
