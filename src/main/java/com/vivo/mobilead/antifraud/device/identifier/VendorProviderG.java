package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

/** A vendor (named by a hidden string in {@link IdentifierManager}) whose id comes through the MSA SDK. */
public class VendorProviderG extends MsaIdProvider {

    public VendorProviderG(Context context) {
        super(context);
    }
}
