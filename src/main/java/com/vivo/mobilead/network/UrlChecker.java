/*
 * Checks whether a URL answers with a success or redirect status by making one request. The
 * request uses 10-second connect and read timeouts, caching off and the device user agent header.
 * HTTPS connections get the TLS socket factory from UrlHelper before they are used. Any exception
 * yields false and is logged. The connection is always disconnected in the finally block.
 */
package com.vivo.mobilead.network;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.DeviceInfoHelper;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class UrlChecker extends BaseHelper {

    public boolean isUrlReachable(String urlString) {
        boolean reachable = false;

        Context context = AdManager.getInstance().getContext();
        // Returns early only when a context exists and the network is reported unavailable; with a
        // null context the request is still attempted.
        if (context != null && NetworkUtils.isNetworkUnavailable(AdManager.getInstance().getContext())) {
            return false;
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = openConnection(url);

            //设置连接超时时间
            connection.setConnectTimeout(10000);
            //设置读取超时时间
            connection.setReadTimeout(10000);
            // No request body is sent.
            connection.setDoOutput(false);
            //不允许缓存
            connection.setUseCaches(false);
            connection.setRequestMethod(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 18));
            //设置请求头
            connection.setRequestProperty(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 65), DeviceInfoHelper.getInstance().getUserAgent());

            // 获取响应状态码
            final int responseCode = connection.getResponseCode();
            LogUtil.d(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 115), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 51) + responseCode);

            // Statuses 200 through 399 count as reachable; for example, 301 gives true while 404
            // or 199 give false.
            reachable = (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 399);

        } catch (EOFException e) {
            // Must come before the IOException clause because EOFException is a subclass of it.
            LogUtil.e(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 35), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 7), e);
        } catch (IOException e) {
            LogUtil.e(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 222), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 77), e);
        } catch (Exception e) {
            // Catches runtime errors so the method returns false instead of throwing.
            LogUtil.e(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 79), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 196), e);
        } finally {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});

                // The connection is null when URL parsing or opening failed, so disconnect is
                // skipped.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtil.e(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 29), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 56) + e);
            }
        }

        return reachable;
    }

    /**
     * Applies the TLS socket factory only to HttpsURLConnection instances; plain HTTP connections
     * are returned unchanged.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            UrlHelper.applyTlsSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
