package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

public class AdTextUtil {
    /** The title, or the ad's own title when it is empty. */
    public static void setTitle(Context context, AdItem item, TextView view, String title) {
        view.setText(TextUtils.isEmpty(title) ? item.getTitle() : title);
    }
}
