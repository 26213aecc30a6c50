package com.vivo.mobilead.unified.base.template;

import com.vivo.ad.model.AdClickInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Actions on an ad template's player controls. */
public interface ViewActionListener {
    void onClick(ViewBase vb, boolean autoDownload, String actionText, int clickDownX, int clickDownY, int clickUpX, int clickUpY);

    void onGestureClick(ViewBase vb, boolean autoDownload, String actionText, int time, double speed,
                        int clickDownX, int clickDownY, int clickUpX, int clickUpY);

    void onInfoClick(ViewBase vb, AdClickInfo adClickInfo, boolean autoDownload);

    void onStart();
}
