/*
 * Runs one HTTP request described by a BaseRequest and hands the parsed result back. execute
 * checks network restriction and cancellation, builds a form-encoded body for method type 2, opens
 * the connection through openConnection, and reads a 200 response into an HttpResponse for the
 * request to parse and deliver. It closes whatever streams are still open in finally. Failures
 * inside the connection block are logged and end in RequestException 40216; executeWithRetry wraps
 * execute and repeats it on RequestException.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import ServiceLocator.core.support.codec.text.StringDecoder;
import ServiceLocator.core.support.codec.text.StringDecoder2;

/**
 * Holds one BaseRequest and runs it over HttpURLConnection; the same request object is reused for
 * every retry.
 */
public class HttpRequestTask extends BaseHelper {

    private BaseRequest request;

    public HttpRequestTask(BaseRequest request) {
        this.request = request;
    }

    /**
     * Calls execute up to retries times and returns the first result; each RequestException is
     * logged and the next attempt starts at once with no delay. With retries 3 and every attempt
     * failing, attempts 0, 1 and 2 are logged, then code 40216 is thrown; retries of 0 or less
     * throws without any attempt.
     */
    public Object executeWithRetry(final int retries) throws RequestException {
        for (int i = 0; i < retries; i++) {
            String temp = StringDecoder2.cacheMap(new byte[]{}, 92) + i;
            LogUtil.d(StringDecoder.dbHelper(new byte[]{}, 156), temp);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.e(StringDecoder.dbHelper(new byte[]{}, 7), StringDecoder2.cacheMap(new byte[]{}, 195));
            }
        }
        throw new RequestException(40216, StringDecoder2.cacheMap(new byte[]{}, 39));
    }

    /**
     * 获取接口数据
     * @throws RequestException
     */
    public Object execute() throws RequestException {
        // The restriction check is skipped when AdManager has no context yet, so the request then
        // goes ahead unchecked.
        if(AdManager.getInstance().getContext() != null) {
            if (NetworkUtils.isRequestRestricted(AdManager.getInstance().getContext())) {
                throw new RequestException(40216, StringDecoder.dbHelper(new byte[]{}, 113));
            }
        }
        String url = request.getUrl();
        // A cancelled request is refused only while it is not yet finished; a finished one
        // proceeds.
        if (request.isCancelled() && !request.isFinished()) {
            throw new RequestException(402127, StringDecoder.dbHelper(new byte[]{}, 112));
        }

        String logRequest = StringDecoder.dbHelper(new byte[]{}, 31) + url + StringDecoder2.cacheMap(new byte[]{}, 17);
        LogUtil.d(StringDecoder.dbHelper(new byte[]{}, 140), logRequest);

        int method = request.getMethod();
        Uri.Builder builder = new Uri.Builder();
        //类型 2 时把参数以键值对编码成请求体
        if (method == 2) {
            Map<String, String> params = request.getParams();
            if (params == null) {
                params = new HashMap<>();
            }

            // Each entry is appended to the builder, which percent-encodes it: {a="1 2", b="x"}
            // gives a=1%202&b=x, in the map's iteration order, which a HashMap leaves unspecified.
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        String strPostParams = builder.build().getEncodedQuery();

        LogUtil.d(StringDecoder2.cacheMap(new byte[]{}, 72), StringDecoder.dbHelper(new byte[]{}, 30) + url);

        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        Object object = null;
        try {
            httpURLConnection = openConnection(url);
            // Connect and read each give up after 10 seconds, raising an IOException handled
            // below.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);

            // Type 1 sets one request method, type 2 sets another and writes a body, and any other
            // type keeps the connection's default method with no body.
            if (method != 1) {
                if (method == 2) {
                    // 开启输出以写入请求体
                    httpURLConnection.setDoOutput(true);

                    // Declaring the body length up front lets the connection stream the body
                    // instead of buffering it.
                    httpURLConnection.setFixedLengthStreamingMode(strPostParams.getBytes().length);
                    httpURLConnection.setRequestMethod(StringDecoder2.cacheMap(new byte[]{}, 236));
                    outputStream = httpURLConnection.getOutputStream();
                    bufferedOutputStream = new BufferedOutputStream(outputStream);

                    bufferedOutputStream.write(strPostParams.getBytes(request.getParamsEncoding()));
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    // 已关闭，finally 中不再重复关闭
                    bufferedOutputStream = null;

                    outputStream.close();
                    outputStream = null;

                }
            } else {
                httpURLConnection.setRequestMethod(StringDecoder2.cacheMap(new byte[]{}, 138));
            }

            // Reading the header fields sends the request and waits for the response, so the body
            // must already be written above.
            Map<String, String> headersMap = UrlHelper.toSingleValueMap(httpURLConnection.getHeaderFields());
            String tag = StringDecoder.dbHelper(new byte[]{}, 24);
            LogUtil.d(tag, StringDecoder.dbHelper(new byte[]{}, 170) + httpURLConnection.getResponseCode());
            //如果请求成功
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();

                HttpResponse response = new HttpResponse(inputStream, headersMap);

                try {
                    //解析
                    object = request.parseResponse(response);
                    if (object != null) {
                        //传递数据
                        request.deliver(object);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                return object;
            } else {
                String tag1 = StringDecoder.dbHelper(new byte[]{}, 84);
                LogUtil.d(tag1, StringDecoder.dbHelper(new byte[]{}, 138) + "false");
            }
        } catch (EOFException e) {
            LogUtil.e(StringDecoder2.cacheMap(new byte[]{}, 109), StringDecoder2.cacheMap(new byte[]{}, 46), e);
        } catch (IOException e) {
            LogUtil.e(StringDecoder.dbHelper(new byte[]{}, 162), StringDecoder.dbHelper(new byte[]{}, 51), e);
        } catch (Exception e) {
            LogUtil.e(StringDecoder.dbHelper(new byte[]{}, 78), StringDecoder.dbHelper(new byte[]{}, 234), e);
        } finally {
            // Streams are closed before disconnect; a failed close is only logged so the remaining
            // resources still get released.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    LogUtil.e(StringDecoder2.cacheMap(new byte[]{}, 174), StringDecoder.dbHelper(new byte[]{}, 80) + e);
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogUtil.e(StringDecoder.dbHelper(new byte[]{}, 121), StringDecoder2.cacheMap(new byte[]{}, 13) + e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.e(StringDecoder.dbHelper(new byte[]{}, 30), StringDecoder2.cacheMap(new byte[]{}, 111) + e);
                }
            }

            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Reached after a non-200 response or a caught exception.
        throw new RequestException(40216, StringDecoder.dbHelper(new byte[]{}, 190));
    }

    /**
     * Opens but does not connect; HTTPS connections get UrlHelper.applyTlsSocketFactory applied
     * before any request is sent.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();

        if(httpURLConnection instanceof HttpsURLConnection) {
            UrlHelper.applyTlsSocketFactory((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }


}
