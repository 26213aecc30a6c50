package com.qq.e.comm.plugin.request;

/** Told whether a sent event reached the server. */
public interface RequestListener {
    void onResult(boolean success);
}
