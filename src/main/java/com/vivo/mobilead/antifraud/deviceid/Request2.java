package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.network.RequestSender;

/** One server token request of the {@link DeviceIdManager}: where its payload and app key come from, and its callback. */
public class Request2 {
    private IdProvider idProvider;
    public boolean enabled;
    public int retryCount;
    public RequestSender.Callback<?> responseCallback;
    private OptionProvider optionProvider;
    private String deviceToken;
    private String sourceId;

    public interface IdProvider {

        String getParams();
    }

    public interface OptionProvider {

        String getAppKey();
    }

    public Request2(IdProvider idProvider, OptionProvider optionProvider, boolean enabled, int retryCount, RequestSender.Callback<?> callback, String tag) {
        this.deviceToken = null;
        this.sourceId = null;
        this.optionProvider = null;
        this.responseCallback = null;
        this.idProvider = idProvider;
        this.optionProvider = optionProvider;
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.responseCallback = callback;
    }

    public static IdProvider getIdProvider(Request2 request) {
        return request.idProvider;
    }

    public static String setDeviceToken(Request2 request, String deviceToken) {
        request.deviceToken = deviceToken;
        return deviceToken;
    }

    public static String getSourceId(Request2 request) {
        return request.sourceId;
    }

    public static String getDeviceToken(Request2 request) {
        return request.deviceToken;
    }

    public static OptionProvider getOptionProvider(Request2 request) {
        return request.optionProvider;
    }

    public static String setSourceId(Request2 request, String sourceId) {
        request.sourceId = sourceId;
        return sourceId;
    }

}
