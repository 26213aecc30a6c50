package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.concurrent.atomic.AtomicReference;

/** A vendor whose id is read through the MSA OAID SDK. */
public abstract class MsaIdProvider extends IdProvider {
    private final Context context;

    protected MsaIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        final AtomicReference<String> id = new AtomicReference<>("");
        try {
            MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> {
                if (isSupport && supplier != null && supplier.getOAID() != null) {
                    id.set(supplier.getOAID());
                }
            });
        } catch (Throwable t) {
            // no MSA SDK on this device
        }
        return id.get();
    }
}
