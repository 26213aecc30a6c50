package com.vivo.mobilead.network;

import com.vivo.ad.model.AdItem;

import java.util.List;

/** The answer to an ad-list request. */
public interface ResultListener {
    void onSuccess(List<AdItem> adItems);

    void onFailure(int code, String msg);
}
