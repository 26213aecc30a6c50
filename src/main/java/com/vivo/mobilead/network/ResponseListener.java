package com.vivo.mobilead.network;

/** Receives what a request's answer was parsed into. */
public interface ResponseListener {
    void onResponse(Object response);
}
