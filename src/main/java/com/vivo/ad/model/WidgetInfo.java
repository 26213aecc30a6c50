package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.ScreenUtil;

import org.json.JSONObject;

/** A server-styled widget (a close or action button picture) and its size in dp. */
public class WidgetInfo {
    private final String imageUrl;
    private final int width;
    private final int height;

    public WidgetInfo(JSONObject json) {
        imageUrl = json.optString("imageUrl");
        width = json.optInt("width");
        height = json.optInt("height");
    }



    public int getWidth(Context context, int defaultDp) {
        return ScreenUtil.dp2px(context, width > 0 ? width : defaultDp);
    }

    public int getHeight(Context context, int defaultDp) {
        return ScreenUtil.dp2px(context, height > 0 ? height : defaultDp);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
