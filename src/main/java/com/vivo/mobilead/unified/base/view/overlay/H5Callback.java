package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.report.ClickSource;

/** Events of an ad's H5 page (the end card). */
public interface H5Callback {
    void onPageLoaded(String url);
    void onPageOpened();
    void onClick(int clickId, boolean isReal, ClickSource clickSource);
    void onPageClosed();
}
