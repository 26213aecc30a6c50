package com.vivo.mobilead.unified.base.view.popup.listener;

import com.vivo.mobilead.model.report.ClickSource;
import com.vivo.mobilead.unified.base.view.popup.info.ClickPoint;

/** Taps on a pop-up's actions: 501 close, 502 continue, 503 action, 504 leave, 505 app. */
public interface PopupClickListener {
    void onClick(int actionId, ClickPoint point, ClickSource clickSource);
}
