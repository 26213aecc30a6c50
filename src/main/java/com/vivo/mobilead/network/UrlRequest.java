package com.vivo.mobilead.network;

import com.vivo.mobilead.cache3.FileCache;

import java.util.Map;

/** Fetches one material (image, video, file) by a plain GET into the main disk cache of {@link FileCache}. */
public class UrlRequest extends BaseRequest<UrlRequest.Result> {

    public UrlRequest(String url, ResponseListener listener) {
        super(0, url, listener);
    }

    @Override
    public Result parseResponse(HttpResponse response) {
        Result result = new Result();
        result.success = response != null && response.inputStream != null
                && FileCache.getInstance().putToMain(getUrl(), response.inputStream);
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public static class Result {
        public boolean success;
    }
}
