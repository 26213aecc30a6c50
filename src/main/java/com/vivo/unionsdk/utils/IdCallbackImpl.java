package com.vivo.unionsdk.utils;

/** Keeps the ids the id service gave. */
public class IdCallbackImpl implements MiitHelper.IdsListener {
    @Override
    public void OnIdsAvalid(MiitHelper.DeviceIds ids) {
        DeviceInfoHelper.setIds(ids);
    }
}
