/*
 * Fetches a URL unless FileCache already holds it in its main store, and reports the outcome
 * through an optional PreloadCallback. call() returns 0 on success and 1 on failure. A null URL
 * fails at once with error code 402122. A cache hit counts as success with no network request.
 * Otherwise the URL is fetched with HttpRequestTask using retries, and a RequestException becomes
 * an AdError with its code and message. The source constructor argument is not stored.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import ServiceLocator.core.runtime.text.decode.StringDecoder;
import ServiceLocator.core.runtime.text.decode.StringDecoder2;

public class PreloadTask implements Callable<Integer> {

    private String url;
    private PreloadCallback listener;

    public PreloadTask(String source, String url,
                       PreloadCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {

        if(url == null){
            if(listener != null){
                listener.onFailed(new AdError(402122,StringDecoder.dbHelper(new byte[]{}, 230),null,null));
            }
            return 1;
        }

        // The cache is checked once, before fetching, so a copy cached by another task in the
        // meantime is not seen here.
        boolean isCache = FileCache.getInstance().containsInMain(url);
        String msg = StringDecoder2.cacheMap(new byte[]{}, 144) + isCache;
        LogUtil.debug(StringDecoder.dbHelper(new byte[]{}, 125), msg);

         //判断缓存是否存在，如果存在就不预加载了
        if(isCache){
            if(listener!=null){
                listener.onSuccess();
            }
            return 0;
        }

        UrlRequest request = new UrlRequest(this.url,null);
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            //重试三次
            task.executeWithRetry(3);
        } catch (RequestException e) {
            if(listener!=null){
                listener.onFailed(new AdError(e.getErrorCode(),e.getErrorMsg(),null,null));
            }
            return 1;
        }
        // Success is reported only when executeWithRetry returns without throwing, and its result
        // is not inspected.
        if(listener!=null){
            listener.onSuccess();
        }

        return 0;
    }

}
