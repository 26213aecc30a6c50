/*
 * Sends one HTTP request on an AsyncTask background thread. The parameter map is signed and then
 * written as form data or JSON. A 200 response is read into a JSONObject and given to the
 * DataParser, and the parser's result goes to the DataCallback. Failures reach onDataLoadFailed as
 * a LoadError: code 0 for exceptions outside the parse step, 1 for parse or success-callback
 * errors, and 2 for a non-200 status or a missing parser. Callbacks run on the background thread,
 * and none fire while ReportManager has reporting disabled.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.pay2.ReportManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import ServiceLocator.core.runtime.text.decoder.ENotify;
import ServiceLocator.core.runtime.text.decoder.EParams;

/**
 * Description : 网络请求子线程</br>
 */
public class HttpRequestTask extends AsyncTask {

    /**
     * The task keeps the caller's map by reference and adds the signature entry to it, so the
     * caller sees that change.
     */
    private HashMap params;
    private String url;
    private DataCallback callback;
    private DataParser parser;
    /**
     * When true, the body is the params as a JSONObject and an extra request header is set;
     * otherwise the body is form-encoded.
     */
    private boolean useJson = false;

    public HttpRequestTask(HashMap params, String url, DataCallback callback, DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
    }

    /**
     * Builds key=value pairs, each side URL-encoded, and ends every pair with '&'. A null value
     * becomes empty, so {a=1, b=null} gives "a=1&b=&" in map order. Returns null when the charset
     * is unsupported.
     */
    private String encodeParams(Map params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {

                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                String temp = (String) entry.getValue();
                encodedParams.append(temp == null ? "" : URLEncoder.encode(temp, paramsEncoding));
                encodedParams.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return encodedParams.toString();
    }

    @Override
    public Object doInBackground(Object[] params) {

        // Returns before any connection is opened, and without calling the callback.
        if (!ReportManager.getInstance().isReportEnabled()) {
            return null;
        }

        HttpURLConnection conn = null;
        InputStream inputStream = null;

        try {
            URL urls = new URL(url);
            conn = (HttpURLConnection) urls.openConnection();
            conn.setRequestMethod(ENotify.decode(new byte[]{}, 16));
            // Only the connect timeout is set; reads use the connection's default timeout.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);  // 允许输入
            if (useJson) {
                conn.setRequestProperty(ENotify.decode(new byte[]{}, 88), EParams.decode(new byte[]{}, 253));
            }
            if (this.params != null) {
                String[] sign = UrlUtils.signParams(this.params);
                String key = null;
                String value = null;
                // The first two elements are the signature key and value; if there are fewer than
                // two, or either is empty, no entry is added.
                if (sign.length > 1) {
                    key = sign[0];
                    value = sign[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    this.params.put(key, value);
                }
                // Output must be enabled before getOutputStream is requested, or writing the body
                // fails.
                conn.setDoOutput(true);
                PrintWriter pw = new PrintWriter(conn.getOutputStream());
                // If encodeParams returns null, write throws and the outer catch reports code 0.
                pw.write(useJson ? new JSONObject(this.params).toString() : encodeParams(this.params, EParams.decode(new byte[]{}, 45)));
                pw.flush();
                pw.close();
            }

            int responeseCode = conn.getResponseCode();
            // A parser is required even on a 200 response; without one, the request fails with
            // code 2.
            if (responeseCode == HttpURLConnection.HTTP_OK && this.parser != null) { // 200 为连接服务器成功
                inputStream = conn.getInputStream(); // 获取流
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, EParams.decode(new byte[]{}, 239)));
                StringBuffer buffer = new StringBuffer();

                String line = null;
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                    // A separator is appended after each line because readLine removes the line
                    // endings.
                    buffer.append(EParams.decode(new byte[]{}, 108));
                }

                // Exceptions from parseData or from onDataLoadSucceeded itself both land here and
                // are reported as code 1.
                try {
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    DataResult res = this.parser.parseData(jsonObject);
                    if (this.callback != null) {
                        this.callback.onDataLoadSucceeded(res);
                    }
                } catch (Exception e) {
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(new LoadError(1));
                    }
                    Logger.error(ENotify.decode(new byte[]{}, 145), ENotify.decode(new byte[]{}, 130), e);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onDataLoadFailed(new LoadError(2));
                }
            }
        } catch (Exception exception) {
            // Covers a bad URL, connect, write, status and read errors, including exceptions
            // thrown by the code-2 failure callback.
            if (this.callback != null) {
                this.callback.onDataLoadFailed(new LoadError(0));
            }
            Logger.error(EParams.decode(new byte[]{}, 38), EParams.decode(new byte[]{}, 91), exception);
        } finally {
            // Closing can fail even after a success callback; onDataLoadFailed is then also
            // called, with null instead of a LoadError.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e1) {
                Logger.error(ENotify.decode(new byte[]{}, 73), EParams.decode(new byte[]{}, 74), e1);
                if (this.callback != null) {
                    this.callback.onDataLoadFailed(null);
                }
            }

            // disconnect runs on every path, whether the request succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
