/*
 * Builds an ad network request whose URL and parameters are prepared once and then reused, and
 * turns the response body into JSON for an optional parser. The constructor fills params with
 * device info and sets the finished flag that getUrl checks before encrypting. Method 1 folds
 * params into an encrypted, signed query URL, while other methods add encrypted entries and a
 * signature to params. The encryption outcome goes to setEncryptSuccess.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ParamReplacer;
import com.vivo.mobilead.response.BaseResponseParser;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.CryptoUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.core.common.text.codec.StringDecoder;
import ServiceLocator.core.common.text.codec.StringDecoder2;

/**
 * 缓存请求
 */
public class CachedRequest extends BaseRequest {

    /**
     * Mutable and shared: getUrl adds encrypted entries and a signature and may remove keys, so
     * getParams returns the altered map once getUrl has run.
     */
    public HashMap<String, String> params;
    /**
     * Empty until the first getUrl call; after that getUrl returns it without rebuilding, so later
     * changes to params do not reach the URL.
     */
    private String cachedResult;
    private BaseResponseParser responseParser;

    public CachedRequest(int method, String url, HashMap<String, String> params,
                         ResponseListener listener, BaseResponseParser responseParser) {
        super(method, url, listener);
        this.params = params;
        this.responseParser = responseParser;
        // getUrl encrypts only while isFinished() is true, so setting it here turns encryption on
        // by default.
        setFinished(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        ParamUtils.fillDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws RequestException {
        try {
            byte[] responseBytes = new byte[0];
            try {
                // If reading fails, the stack trace is printed and the empty array is kept, so an
                // empty body goes on to decoding and JSON parsing.
                responseBytes = UrlHelper.readAllBytes(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset comes from a response header; an unsupported name raises
            // UnsupportedEncodingException, which is mapped to code 402121 below.
            String responseString = new String(responseBytes,
                    UrlHelper.getFieldValue(response.headers,
                            StringDecoder.decode(new byte[]{},222)));
            String enryptedData;
            JSONObject jsonObject;
            try {
                enryptedData = UrlHelper.identity(responseString);
                jsonObject = new JSONObject(enryptedData);
                LogUtil.info(StringDecoder2.decode(new byte[]{},230),StringDecoder.decode(new byte[]{},46) + enryptedData);
            } catch (JSONException e4) {
                LogUtil.error(StringDecoder2.decode(new byte[]{},198), StringDecoder.decode(new byte[]{},42), e4);
                // Malformed JSON gets its own code, 402120, while any other failure in this step
                // uses 402121.
                throw new RequestException(402120, StringDecoder2.decode(new byte[]{},98));
            } catch (Exception e3) {
                LogUtil.error(StringDecoder.decode(new byte[]{},223), StringDecoder2.decode(new byte[]{},151), e3);
                throw new RequestException(402121, StringDecoder2.decode(new byte[]{},249));
            }
            // Without a parser the method falls through and returns null.
            if (responseParser != null) {
                return responseParser.parse(jsonObject);
            }
        } catch (UnsupportedEncodingException e1) {
            LogUtil.error(StringDecoder.decode(new byte[]{},202),StringDecoder.decode(new byte[]{},191), e1);
            throw new RequestException(402121, StringDecoder2.decode(new byte[]{},191));
        } catch (JSONException e2) {
            LogUtil.error(StringDecoder.decode(new byte[]{},86),StringDecoder.decode(new byte[]{},154), e2);
            throw new RequestException(402121, StringDecoder2.decode(new byte[]{},191));
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        // Built only once; an empty cachedResult is what triggers the full build below.
        if (TextUtils.isEmpty(cachedResult)) {
            //加密组件
            CryptoUtil cryptoUtil = CryptoUtil.getInstance();
            String url = super.getUrl();
            boolean encryptSuccess = true;
            // Method 1 carries every parameter in the query string, so the whole URL is encrypted
            // rather than single parameters.
            if (getMethod() == 1) {
                String newUrl = ParamUtils.appendParams(url, params);
                String encryptUrl = "";
                if (isFinished()) {
                    try {
                        encryptUrl = cryptoUtil.encrypt(newUrl, cryptoUtil.generateKey());
                    } catch (Throwable t) {
                        VOpenLog.w(StringDecoder2.decode(new byte[]{},156), StringDecoder.decode(new byte[]{},252) + t.getMessage());
                        encryptSuccess = false;
                    }
                }
                String tempUrl;
                // For example, if encrypt throws, encryptSuccess is false and the plain newUrl is
                // signed and returned instead of the encrypted one.
                if (isFinished() && encryptSuccess) {
                    String resultResend = UrlHelper.signMergedParams(newUrl, false, encryptUrl, false);
                    tempUrl = UrlHelper.appendQueryParam(encryptUrl, StringDecoder.decode(new byte[]{},101), resultResend);
                } else {
                    String resultUrl = UrlHelper.signMergedParams(newUrl, true, "", false);
                    tempUrl = UrlHelper.appendQueryParam(newUrl, StringDecoder2.decode(new byte[]{},186), resultUrl);
                }
                LogUtil.info(StringDecoder.decode(new byte[]{},6), StringDecoder2.decode(new byte[]{},243) + tempUrl);
                cachedResult = tempUrl;
            } else {
                cachedResult = url;
                //请求参数加密
                if (isFinished()) {
                    try {
                        byte[] key = cryptoUtil.generateKey();
                        // The key from generateKey goes straight to encryptParams, and the result
                        // is merged into params only when it is non-empty.
                        Map<String, String> encryptMap = cryptoUtil.encryptParams(
                                ParamUtils.filterParams(params, ParamUtils.getEmptyArray()),
                                key);
                        if (encryptMap != null && encryptMap.size() > 0) {
                            params.putAll(encryptMap);
                        }
                    } catch (Throwable t) {
                        ParamReplacer.getInstance().reportError(t);
                        VOpenLog.w(StringDecoder2.decode(new byte[]{},189), StringDecoder2.decode(new byte[]{},83) + t.getMessage());
                        encryptSuccess = false;
                    }
                }
                // This runs before the removal below, so the signing step sees params holding both
                // the plain and the encrypted entries.
                UrlHelper.putSignature(cachedResult, params);
                //加密成功则移除这些参数
                if (isFinished() && encryptSuccess) {
                    String[] keys = ParamUtils.getEmptyArray();
                    for (String key : keys) {
                        params.remove(key);
                    }
                }
            }
            // Reached once per request, on the first build only, for either method.
            setEncryptSuccess(encryptSuccess);
        }
        return cachedResult;
    }
}
