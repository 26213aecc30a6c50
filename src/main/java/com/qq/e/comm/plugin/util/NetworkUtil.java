/*
 * Network helpers that read configuration values through GDTADManager's getSM() with built-in
 * defaults. The first helper names the cellular network type as a number string. On API 29 and
 * later, when a switch is on, it may replace LTE with code 10013 if the service-state text matches
 * either of two markers. That service state comes from the default data subscription through
 * reflection, or from the plain TelephonyManager call as a fallback. followRedirects follows HTTP
 * redirects by hand up to a configured limit, carrying timeouts and headers forward and reporting
 * the outcome through ReportManager. The last helper checks whether the active network is
 * connected.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import ServiceLocator.runtime.support.text.codec.StringDecoder2;
import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

public class NetworkUtil {

  public static String getNetworkTypeName() {
    // Stays null when there is no active network, when the active network is not mobile, or when
    // anything throws, since every exception is swallowed.
    String networkTypeName = null;
    Context context = GDTADManager.getInstance().getAppContext();
    try {
      ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecryptorB.cacheMap(new byte[]{}, 34));
      NetworkInfo netInfo = conn.getActiveNetworkInfo();
      if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        TelephonyManager man = (TelephonyManager) context.getSystemService(StringDecryptorB.cacheMap(new byte[]{}, 209));
        int netType = man.getNetworkType();
        // When the telephony manager reports an unknown type, the subtype of the active
        // NetworkInfo is used instead.
        if (TelephonyManager.NETWORK_TYPE_UNKNOWN == netType) {
          netType = netInfo.getSubtype();
        }
        // Example: LTE (13) on API 29 or later with the switch at its default of 1 yields "10013"
        // if the service state matches, otherwise "13"; a 3G type such as 3 yields "3".
        if (TelephonyManager.NETWORK_TYPE_LTE == netType
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && GDTADManager.getInstance().getSM().getInteger(StringDecryptorB.cacheMap(new byte[]{}, 102), 1) == 1) {
          netType = resolveSignalErrorCode(context, netType);
          networkTypeName = String.valueOf(netType);
        }
        else {
          networkTypeName = "" + netType;
        }
      }
    }
    catch (Exception e) {
    }

    return networkTypeName;
  }
  private static int resolveSignalErrorCode(Context context, int errorCode) {
    // Without read-phone-state permission the given code is returned unchanged.
    if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
      try {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder2.dbHelper(new byte[]{}, 94));
        ServiceState serviceState = null;
        int defaultDataSubId = getDefaultDataSubscriptionId();
        // A value of -1 means no subscription id is available, which is always the case below API
        // 24.
        if (defaultDataSubId != -1) {
          try {
            // Looks up a declared TelephonyManager method that takes an int; any failure while
            // finding or invoking it leaves serviceState null, so the plain getServiceState call
            // is used.
            Method getServiceStateForSubId =
                TelephonyManager.class.getDeclaredMethod(StringDecoder2.dbHelper(new byte[]{}, 234), int.class);
            getServiceStateForSubId.setAccessible(true);
            serviceState = (ServiceState) getServiceStateForSubId.invoke(tm, defaultDataSubId);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        if (serviceState == null) {
          serviceState = tm.getServiceState();
        }
        // The match runs on the ServiceState text form, not on typed fields.
        if (serviceState != null && isSignalBlocked(serviceState.toString())) {
          errorCode = 10013;
        }
      }catch (Throwable e) {
        e.printStackTrace();
      }
    }

    return errorCode;
  }

  private static boolean isSignalBlocked(String output) {
    // Null or empty text never matches.
    return !TextUtils.isEmpty(output)
        && (output.contains(StringDecoder2.dbHelper(new byte[]{}, 197)) || output.contains(StringDecoder2.dbHelper(new byte[]{}, 237)));
  }

  private static int getDefaultDataSubscriptionId() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return SubscriptionManager.getDefaultDataSubscriptionId();
    }
    return -1;
  }

  /**
   * Returns null for null input. Otherwise it returns the connection of the first non-redirect
   * response, already connected and with its response code read.
   */
  public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
    if (conn == null) {
      return conn;
    }
    // Limit defaults to 3; a configured 0 makes the loop skip and the method throw at once without
    // connecting.
    int redirectCnt = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.dbHelper(new byte[]{}, 196), 3);
    int connectTimeout = conn.getConnectTimeout();
    int readTimeout= conn.getReadTimeout();
    // Headers are captured before connect() because HttpURLConnection refuses to return request
    // properties once connected.
    Map<String, List<String>> map = conn.getRequestProperties();
    HttpURLConnection newConn = conn;
    int i = 0;
    while (i < redirectCnt) {
      newConn.connect();
      int resCode;
      try {
        resCode = newConn.getResponseCode();
      } catch (IndexOutOfBoundsException e) {
        throw new IOException(e.getMessage());
      }
      if (isRedirectCode(resCode)) {
        // A missing or relative Location value makes new URL throw MalformedURLException, which is
        // an IOException.
        String newLocation = newConn.getHeaderField(StringDecryptorB.cacheMap(new byte[]{}, 126));
        newConn.disconnect();
        newConn = (HttpURLConnection) (new URL(newLocation)).openConnection();
        newConn.setConnectTimeout(connectTimeout);
        newConn.setReadTimeout(readTimeout);
        // Only timeouts and headers carry over, with each value of a multi-valued header added
        // separately and empty lists skipped; everything else on the new connection keeps its
        // defaults.
        if (map != null) {
          for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (values == null || values.isEmpty()) {
              continue;
            }
            for (String value : values) {
              newConn.addRequestProperty(key, value);
            }
          }
        }
      } else {
        break;
      }
      ++i;
    }
    // Example with limit 3: three redirects in a row leave i at 3, so the method reports and
    // throws even though the fourth URL was opened but never connected.
    if (i == redirectCnt) {
      ReportManager.report(100322, null, redirectCnt);
      throw new IOException(StringDecoder2.dbHelper(new byte[]{}, 97) + redirectCnt + StringDecryptorB.cacheMap(new byte[]{}, 209) + newConn.getURL());
    }
    // When at least one redirect was followed, reports the count along with the starting and final
    // URLs.
    if (i > 0) {
      JsonParams reportParams = new JsonParams();
      reportParams.put(StringDecryptorB.cacheMap(new byte[]{}, 226), conn.getURL().toString());
      reportParams.put(StringDecryptorB.cacheMap(new byte[]{}, 151), newConn.getURL().toString());
      ReportManager.report(100342, null, i, reportParams);
    }
    return newConn;
  }

  public static boolean isRedirectCode(int code) {
    // Only 301, 302 and 303 are followed; other 3xx codes are returned to the caller as-is.
    return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
  }

  public static boolean isNetworkConnected(Context context) {
    if (context == null) {
      return false;
    }
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.dbHelper(new byte[]{}, 96));
    if (cm == null) {
      return false;
    }
    try {
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      // Requires both isConnected and the CONNECTED state; any exception counts as not connected.
      return null != activeNetwork && activeNetwork.isConnected() && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }catch (Throwable e) {
    }
    return false;
  }
}
