/*
 * Fetches the ad configuration for a business id and hands it to an optional DataCallback. The
 * constructor builds one CachedRequest with the business id and the current time, parsed by
 * AdConfigResponseParser. call() then runs that request through HttpRequestTask. The parsed
 * AdConfig is both returned and passed to the listener. On RequestException the listener gets the
 * error code and message and call() returns null. The time is read once, so every call() sends the
 * timestamp from construction.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.response.AdConfigResponseParser;
import com.vivo.mobilead.util.ScreenInfoHelper;

import java.util.HashMap;
import java.util.concurrent.Callable;

import ServiceLocator.core.runtime.text.decode.StringDecoder2;

public class AdConfigRequestTask implements Callable<AdConfig> {

    private DataCallback listener;
    private CachedRequest request;

    public AdConfigRequestTask(String businessId, DataCallback listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.cacheMap(new byte[]{}, 13), businessId);
        String time = String.valueOf(ScreenInfoHelper.getCurrentTime());
        params.put(StringDecoder2.cacheMap(new byte[]{}, 178),time);
        request = new CachedRequest(2, ApiConfig.AD_CONFIG_URL,params,null,new AdConfigResponseParser());
    }

    @Override
    public AdConfig call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);

        try {
            AdConfig config = (AdConfig) task.execute();
            if(listener!=null){
                listener.onSuccess(config);
            }
            return config;
        } catch (RequestException e) {
            if(listener!=null){
                listener.onFailed(e.getErrorCode(),e.getErrorMsg());
            }
        }

        return null;
    }

}
