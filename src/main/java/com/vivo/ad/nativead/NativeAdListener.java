package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/** Events of a self-rendered native ad request and of its ads. */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> responses);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);

    void onAdShow(NativeResponse response);
}
