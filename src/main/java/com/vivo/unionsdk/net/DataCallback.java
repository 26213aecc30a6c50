package com.vivo.unionsdk.net;

public interface DataCallback {
    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(LoadError error);
}
