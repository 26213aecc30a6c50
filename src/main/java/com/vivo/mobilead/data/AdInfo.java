/*
 * Holds the state of one ad request and its result. The constructor fixes the position id, request
 * id, creation time and starting values, and setters fill in title, icon, package, deep link,
 * click URL, model, error code, retry count and stored row id as the ad moves on. A static helper
 * substitutes map values into a text template. toString renders every field behind decoded labels.
 */
package com.vivo.mobilead.data;

import android.text.TextUtils;

import java.util.Map;

import ServiceLocator.runtime.support.strings.decoder.StringDecoder;
import ServiceLocator.runtime.support.strings.decoder.StringDecoder2;
import com.vivo.mobilead.manager.ParamReplacer;
import com.vivo.mobilead.model.ApiConfig;

public class AdInfo {
    private ApiConfig.AdModel adModel;
    private String adPositionId;
    private String adTitle;
    private long createTime;
    private String deepLink;
    private int errorCode;
    private long id;
    private String iconUrl;
    private String packageName;
    private int pageIndex;
    private String requestId;
    /**
     * Starts at 0, and only setRetryCount changes it, so counting retries is left to callers.
     */
    private int retryCount = 0;
    private String clickUrl;
    private int status;
    private String source;
    private int mediaType;

    /**
     * Replaces every key of the map in the given text with its value; empty values are skipped.
     */
    public static String keyToJsonValueString(String json, Map<String, String> replaceMap) {
        // A null map leaves the text unchanged. Replacements run in map iteration order on the
        // already-replaced text, so a value that itself contains another key may be replaced
        // again, depending on that order.
        if (replaceMap == null) return json;
        for (String key : replaceMap.keySet()) {
            String value = replaceMap.get(key);
            if (TextUtils.isEmpty(value)) continue;
            json = ParamReplacer.replace(json, key, value);
        }
        return json;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public AdInfo(String adPositionId, String requestId) {
        this.adPositionId = adPositionId;
        this.requestId = requestId;
        // createTime is fixed here in epoch milliseconds and has no setter. status starts at 1,
        // and mediaType starts at 0 until setMediaType is called.
        createTime = System.currentTimeMillis();
        status = 1;
        mediaType = 0;
        // id stays -1 until setId stores the row id, so -1 marks an instance whose id has not been
        // set.
        id = -1;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public ApiConfig.AdModel getAdModel() {
        return adModel;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getId() {
        return id;
    }

    public String getClickUrl() {
        // Null and empty both map to an empty string, so callers never get null from this getter
        // even though setClickUrl accepts null.
        if (TextUtils.isEmpty(clickUrl)) return "";
        return clickUrl;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    @Override
    public String toString() {
        // Each field is appended after a label produced by a decoder call. String fields are
        // followed by a single quote, the result ends with a quote and closing brace, and null
        // fields print as null.
        return StringDecoder.decode(new byte[]{}, 17) + id +
                StringDecoder2.decode(new byte[]{}, 171) + adPositionId + "'" +
                StringDecoder.decode(new byte[]{}, 115) + createTime +
                StringDecoder2.decode(new byte[]{}, 253) + status +
                StringDecoder2.decode(new byte[]{}, 232) + mediaType +
                StringDecoder.decode(new byte[]{}, 42) + requestId + "'" +
                StringDecoder2.decode(new byte[]{}, 222) + adTitle + "'" +
                StringDecoder2.decode(new byte[]{}, 145) + iconUrl + "'" +
                StringDecoder.decode(new byte[]{}, 237) + packageName + "'" +
                StringDecoder2.decode(new byte[]{}, 136) + errorCode +
                StringDecoder2.decode(new byte[]{}, 214) + retryCount +
                StringDecoder.decode(new byte[]{}, 203) + source + "'" +
                StringDecoder2.decode(new byte[]{}, 122) + clickUrl + "'}";
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setAdModel(ApiConfig.AdModel adModel) {
        this.adModel = adModel;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 设置广告在数据库中的行 id
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getRequestId() {
        return requestId;
    }
}
