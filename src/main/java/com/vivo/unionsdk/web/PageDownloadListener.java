package com.vivo.unionsdk.web;

import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.CommonUtils;

/** A download link on a page opens outside the panel. */
public class PageDownloadListener implements DownloadListener {
    private final WebViewPanel panel;

    public PageDownloadListener(WebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        CommonUtils.openUri(WebViewPanel.getContext(panel), url);
    }
}
