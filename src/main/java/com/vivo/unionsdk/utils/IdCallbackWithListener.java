package com.vivo.unionsdk.utils;

/** Keeps the ids the id service gave, then hands them to the caller's listener. */
public class IdCallbackWithListener implements MiitHelper.IdsListener {
    private final MiitHelper.IdsListener listener;

    public IdCallbackWithListener(MiitHelper.IdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnIdsAvalid(MiitHelper.DeviceIds ids) {
        DeviceInfoHelper.setIds(ids);
        if (listener != null) {
            listener.OnIdsAvalid(ids);
        }
    }
}
