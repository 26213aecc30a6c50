package com.vivo.mobilead.unified.base.callback;

/** The end of a cached-image load: the url and what it produced (null when nothing). */
public interface LoadCallback {
    void onResult(String url, Object result);
}
