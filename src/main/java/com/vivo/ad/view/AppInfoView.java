package com.vivo.ad.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;

/** One line about an app ad's app: its developer and version. */
public class AppInfoView extends TextView {
    public AppInfoView(Context context) {
        super(context);
        setSingleLine();
    }

    public void setTextStyle(int color, int sizeDp) {
        setTextColor(color);
        setTextSize(sizeDp);
    }

    public void bindAd(AdItem adItem, Object extraInfo) {
        AdAppInfo app = adItem.getAppInfo();
        setText(app == null ? "" : app.getDeveloper() + " " + app.getVersionName());
    }
}
