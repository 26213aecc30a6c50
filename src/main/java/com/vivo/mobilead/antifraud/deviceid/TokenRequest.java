package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.network.RequestSender;

/** One server token request of the {@link DeviceIdManager}: where its payload and app key come from, and its callback. */
public class TokenRequest {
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

    public TokenRequest(IdProvider idProvider, OptionProvider optionProvider, boolean enabled, int retryCount, RequestSender.Callback<?> callback, String tag) {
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

    public static IdProvider getIdProvider(TokenRequest request) {
        return request.idProvider;
    }

    public static String setDeviceToken(TokenRequest request, String deviceToken) {
        request.deviceToken = deviceToken;
        return deviceToken;
    }

    public static String getSourceId(TokenRequest request) {
        return request.sourceId;
    }

    public static String getDeviceToken(TokenRequest request) {
        return request.deviceToken;
    }

    public static OptionProvider getOptionProvider(TokenRequest request) {
        return request.optionProvider;
    }

    public static String setSourceId(TokenRequest request, String sourceId) {
        request.sourceId = sourceId;
        return sourceId;
    }

}
