/*
 * Callback interface notified when an overlay ad is closed and released.
 */
package app.ui.popup.overlay;

/**
 *  关闭回调
 */
public interface CloseListener {
    void onClose();
}
