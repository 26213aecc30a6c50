/*
 * Minimal overlay ad contract: show, click, close, and a close callback.
 */
package app.ui.popup.overlay;

import app.ui.popup.model.AdConfig;

/**
 *  外部最简单对外接口
 */
public interface OverlayAd {

    void setCloseListener(CloseListener listener);
    void close();
    void show(AdConfig slot);

    void onClick();
}
