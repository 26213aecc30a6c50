/*
 * Builds and signs ad request URLs: it parses query-style strings into maps, URL-encodes and
 * appends parameters, fills click macros in tracking templates, Base64-encodes text and reads
 * streams into byte arrays. The signing methods turn a URL into a parameter map with parseParams
 * and pass it to RequestSigner. They then put the result into the URL with appendQueryParam, into
 * a header map, or return it. Every method is static and no state is shared, so calls can run in
 * any order. Most methods catch their own exceptions, log them, and fall back to the input or an
 * empty value instead of throwing.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdClickInfo;
import com.vivo.mobilead.util.DeviceInfoHelper;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import ServiceLocator.strings.codec.cipher.impl.StringDecoder2;
import ServiceLocator.strings.codec.cipher.impl.StringDecryptorB;

/**
 * Holds only static helpers and no fields, so it needs no instance and is not tied to a thread.
 */
public class UrlHelper extends BaseHelper {

    /**
     * Flattens a multi-valued map, such as connection header fields, into one value per key by
     * keeping the first element of each list. Entries with a null key are dropped, and a null or
     * empty source gives an empty map.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> src) {
        Map<String, String> dst = new HashMap<>();
        if (src != null && src.size() > 0) {
            for (Map.Entry<String, List<String>> entry : src.entrySet()) {
                if (entry.getKey() != null) {
                    dst.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return dst;
    }

    /**
     * Encodes the text's bytes, taken in the platform default charset, as Base64 with NO_WRAP so
     * no line breaks appear. The result is turned back into a String using the decoded charset
     * name. On any exception, including a null source, it logs and returns the source unchanged.
     */
    public static String base64Encode(String source) {
        try {
            byte[] bytes = source.getBytes();
            String encode = new String(Base64.encode(bytes, Base64.NO_WRAP),
                    StringDecryptorB.decrypt(new byte[]{}, 128));
            return encode;
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decrypt(new byte[]{}, 230),
                    StringDecoder2.decrypt(new byte[]{}, 230), e);
        }
        return source;
    }

    /**
     * Form-encodes the value with the decoded charset name. If encoding fails, it logs and returns
     * the raw value, so callers may get an unencoded string.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, StringDecryptorB.decrypt(new byte[]{}, 149));
        } catch (Exception e) {
            LogUtil.error(StringDecryptorB.decrypt(new byte[]{}, 13),
                    StringDecryptorB.decrypt(new byte[]{}, 26), e);
        }
        return value;
    }

    /**
     * Signs the URL over its decoded query parameters, then appends the signature as one more
     * query parameter, URL-encoded by appendQueryParam. If signing or appending throws, the
     * original URL is returned without a signature.
     */
    public static String appendSignature(String url) {
        String signHeader = "";
        HashMap<String, String> params = parseParams(url, true);
        try {
            signHeader = RequestSigner.sign(StringDecryptorB.decrypt(new byte[]{}, 64), url, params);
            try {
                LogUtil.debug(StringDecryptorB.decrypt(new byte[]{}, 76),
                        StringDecoder2.decrypt(new byte[]{}, 133) + signHeader);
                url = appendQueryParam(url, StringDecoder2.decrypt(new byte[]{}, 200), signHeader);
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        return url;
    }

    // Looks up a parameter of a header value, falling back to defaultValue.
    public static String getFieldValue(Map<String, String> map, String defaultValue) {
        // The header is looked up under a fixed decoded name. A missing entry falls through to
        // defaultValue.
        String rangeValue = map.get(StringDecryptorB.decrypt(new byte[]{}, 2));
        if (rangeValue != null) {
            String[] fieldValueArr = rangeValue.split(StringDecryptorB.decrypt(new byte[]{}, 46));
            // Starts at index 1, so the first segment of the header value is never matched. Each
            // later segment is trimmed and accepted only if it splits into exactly two parts whose
            // first part equals the decoded name. The first such match wins.
            for (int i = 1; i < fieldValueArr.length; i++) {
                String value = fieldValueArr[i].trim();
                String[] values = value.split(StringDecoder2.decrypt(new byte[]{}, 218));
                if (values.length == 2 && values[0].equals(StringDecryptorB.decrypt(new byte[]{}, 36))) {
                    return values[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * Copies the stream into memory until read returns -1, in chunks of up to 8192 bytes. A
     * 20000-byte stream takes at least three reads, since a read may return fewer bytes. The
     * stream is not closed here; the caller owns it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[1024 * 8];
        int n;
        try {
            while ((n = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, n);
            }
        } finally {
            buffer.flush();
        }
        return buffer.toByteArray() == null ? new byte[0] : buffer.toByteArray();
    }

    /**
     * Gives the connection a socket factory from a fresh SSLContext. Passing nulls to init makes
     * it use the platform's default key managers, trust managers and random source. Any failure is
     * swallowed, and the connection keeps the factory it already had.
     */
    public static void applyTlsSocketFactory(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecryptorB.decrypt(new byte[]{}, 24));
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Signs url1 over the union of both URLs' parameters, each decoded or not as its flag says.
     * putAll lets url2 win on duplicate keys: {a=1, b=2} merged with {b=3} gives {a=1, b=3}.
     * Returns the signature, or an empty string if signing throws.
     */
    public static String signMergedParams(String url1, boolean decodeQuery1, String url2, boolean decodeQuery2) {
        String signHeader = "";
        HashMap<String, String> params1 = parseParams(url1, decodeQuery1);
        HashMap<String, String> params2 = parseParams(url2, decodeQuery2);
        try {
            if (!(params1 == null || params2 == null)) {
                params1.putAll(params2);
            }
            signHeader = RequestSigner.sign(StringDecoder2.decrypt(new byte[]{}, 7), url1, params1);
            try {
                LogUtil.debug(StringDecoder2.decrypt(new byte[]{}, 199),
                        StringDecryptorB.decrypt(new byte[]{}, 68) + signHeader);
            } catch (Exception e) {
                e.printStackTrace();
                return signHeader;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return signHeader;
        }
        return signHeader;
    }

    /**
     * Signs the URL over the given properties and stores the signature back into the same map, so
     * the map must be mutable. The signature is computed before its own entry is added. If signing
     * fails, the map is left as it was.
     */
    public static void putSignature(String url, Map<String, String> requestProperties) {
        String signHeader = "";
        try {
            signHeader = RequestSigner.sign(StringDecoder2.decrypt(new byte[]{}, 174), url, requestProperties);
            try {
                LogUtil.debug(StringDecryptorB.decrypt(new byte[]{}, 107),
                        StringDecoder2.decrypt(new byte[]{}, 51) + signHeader);
                requestProperties.put(StringDecryptorB.decrypt(new byte[]{}, 28), signHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is URL-encoded but the key is not. The separator placed before the key depends on
     * whether the URL already contains a decoded marker string.
     */
    public static String appendQueryParam(String targetUrl, String key, String value) {
        String urlEncode = urlEncode(value);
        String str;
        if (targetUrl.contains(StringDecoder2.decrypt(new byte[]{}, 7))) {
            str = targetUrl + StringDecryptorB.decrypt(new byte[]{}, 24) + key
                    + StringDecoder2.decrypt(new byte[]{}, 127) + urlEncode;
        } else {
            str = targetUrl + StringDecoder2.decrypt(new byte[]{}, 119) + key
                    + StringDecoder2.decrypt(new byte[]{}, 228) + urlEncode;
        }
        return str;
    }

    /**
     * Always returns a non-null map; empty or unparsable input gives an empty map. Later pieces
     * overwrite earlier ones on duplicate keys. String.split treats each decoded separator as a
     * regular expression.
     */
    public static HashMap parseParams(String str, boolean isNeedDecoder) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(str)) {
            return params;
        }
        String str2 = "";
        String str3 = "";
        // When the marker is present, only the part after it is kept. If nothing follows it, the
        // split throws and is caught, so str becomes empty and the method logs and returns an
        // empty map.
        if (str.contains(StringDecryptorB.decrypt(new byte[]{}, 86))) {
            try {
                str2 = str.split(StringDecoder2.decrypt(new byte[]{}, 187))[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            str = str2;
        }
        if (TextUtils.isEmpty(str) || !str.contains(StringDecoder2.decrypt(new byte[]{}, 192))) {
            LogUtil.error(StringDecryptorB.decrypt(new byte[]{}, 42), StringDecoder2.decrypt(new byte[]{}, 196));
        } else {
            String[] paramsArr = str.split(StringDecoder2.decrypt(new byte[]{}, 209));
            for (String str22 : paramsArr) {
                // split drops trailing empty strings, so a piece with nothing after the separator
                // gives one element and is stored with an empty value. Any parts after the second
                // are ignored.
                String[] entry = str22.split(StringDecryptorB.decrypt(new byte[]{}, 226));
                if (entry.length > 1) {
                    if (TextUtils.isEmpty(entry[1])) {
                        entry[1] = "";
                    }
                    str3 = entry[1];
                    if (isNeedDecoder) {
                        try {
                            // A failed decode is only logged, and the raw value is stored instead.
                            str3 = URLDecoder.decode(str3, StringDecoder2.decrypt(new byte[]{}, 253));
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    params.put(entry[0], str3);
                } else if (entry.length == 1) {
                    params.put(entry[0], "");
                }
            }
        }
        return params;
    }

    // Replaces the macros found in the url with the given click values.
    public static String fillTemplate(String url, long downX, int clickEvent, float downTime, float upTime,
                                      float downPercentX, float downPercentY, float upPercentX, float upPercentY,
                                      float preX, float preY, AdClickInfo adClickInfo, int clickType, String productId,
                                      String productName, String expertCode, String authorCode, String qualificationCode) {
        // Replacements run one after another on the growing string, so a substituted value that
        // contains a later token would be replaced as well.
        String finalUrl = url;
        // Only clickType 2 fills the product and code fields.
        if (clickType == 2) {
            if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 109))) {
                finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 149),
                        urlEncode(String.valueOf(clickType)));
            }
            if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 6))) {
                finalUrl = finalUrl.replace(StringDecoder2.decrypt(new byte[]{}, 119), urlEncode(productId));
            }
            if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 151))) {
                finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 202), urlEncode(productName));
            }
            if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 247))) {
                finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 7), urlEncode(expertCode));
            }
            if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 158))) {
                finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 128), urlEncode(authorCode));
            }
        }
        // downX and clickEvent are URL-encoded. The float values are inserted via String.valueOf
        // without encoding, so 0.5f becomes "0.5". Device info is inserted as returned.
        if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 146))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 171), urlEncode(String.valueOf(downX)));
        }
        if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 103))) {
            finalUrl = finalUrl.replace(StringDecoder2.decrypt(new byte[]{}, 90),
                    DeviceInfoHelper.getInstance().getDeviceInfo());
        }
        if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 87))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 69),
                    urlEncode(String.valueOf(clickEvent)));
        }
        if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 49))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 44), String.valueOf(downPercentX));
        }
        if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 153))) {
            finalUrl = finalUrl.replace(StringDecoder2.decrypt(new byte[]{}, 128), String.valueOf(downPercentY));
        }
        if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 159))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 208), String.valueOf(downTime));
        }
        if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 150))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 219), String.valueOf(upTime));
        }
        if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 68))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 70), String.valueOf(upPercentX));
        }
        if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 212))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 97), String.valueOf(upPercentY));
        }
        if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 150))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 50), String.valueOf(preX));
        }
        if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 78))) {
            finalUrl = finalUrl.replace(StringDecoder2.decrypt(new byte[]{}, 87), String.valueOf(preY));
        }
        // With click info present, its five fields are inserted as strings. Without it, only a
        // single token is filled, with the text "false".
        if (adClickInfo != null) {
            if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 18))) {
                finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 212),
                        String.valueOf(adClickInfo.getClickArea()));
            }
            if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 236))) {
                finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 174),
                        String.valueOf(adClickInfo.getClickScene()));
            }
            if (finalUrl.contains(StringDecoder2.decrypt(new byte[]{}, 94))) {
                finalUrl = finalUrl.replace(StringDecoder2.decrypt(new byte[]{}, 91),
                        String.valueOf(adClickInfo.getClickSource()));
            }
            if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 106))) {
                finalUrl = finalUrl.replace(StringDecoder2.decrypt(new byte[]{}, 165),
                        String.valueOf(adClickInfo.getClickMode()));
            }
            if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 133))) {
                finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 189),
                        String.valueOf(adClickInfo.getClickState()));
            }
        } else if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 118))) {
            finalUrl = finalUrl.replace(StringDecryptorB.decrypt(new byte[]{}, 238), String.valueOf(false));
        }
        // The qualification token is left in place when qualificationCode is null or empty.
        if (finalUrl.contains(StringDecryptorB.decrypt(new byte[]{}, 219)) && !TextUtils.isEmpty(qualificationCode)) {
            finalUrl = finalUrl.replace(StringDecoder2.decrypt(new byte[]{}, 171), qualificationCode);
        }
        return finalUrl;
    }

    /**
     * Returns an empty string for a null or empty map, and also if any put throws, which discards
     * the entries already added. Pairs with an empty key or value are skipped: {a="1", b=""} gives
     * {"a":"1"}. Key order follows HashMap iteration and is not guaranteed.
     */
    public static String toJsonString(HashMap<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        if (params == null || params.size() <= 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * Returns its argument unchanged.
     */
    public static String identity(String value) {
        return value;
    }
}
