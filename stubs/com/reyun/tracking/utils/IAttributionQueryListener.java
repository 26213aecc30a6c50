package com.reyun.tracking.utils;

/** Stand-in for Reyun TrackingIO's attribution answer callback. */
public interface IAttributionQueryListener {
    void onComplete(int code, String json);
}
