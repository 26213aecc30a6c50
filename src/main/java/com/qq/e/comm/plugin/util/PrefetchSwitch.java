/*
 * Configuration-driven switches read through GDTADManager's getSM(). prefetchAd sends a GET
 * request to the URL after MonitorSdk rewrites it, unless its switch reads 0 or the URL is empty.
 * Each permission check returns true when its integer setting is 0, which is also the default.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import ServiceLocator.runtime.support.text.codec.StringDecoder2;
import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

public class PrefetchSwitch {

  public static void prefetchAd(String url) {
    int isOn = GDTADManager.getInstance().getSM().getInteger(StringDecryptorB.cacheMap(new byte[]{}, 157), 1);
    if (isOn == 0) {
      return;
    }

    if (TextUtils.isEmpty(url)) {
      return;
    }
    // MonitorSdk is initialised on every call with the app context and a configured string before
    // the URL is rewritten.
    com.tencent.ams.a.a.a.MonitorSdk.getInstance()
        .init(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(StringDecryptorB.cacheMap(new byte[]{}, 25)));

    url = com.tencent.ams.a.a.a.MonitorSdk.getInstance().getMonitorUrl(url);
    HttpHelper.sendGet(url);
  }

  public static boolean isPrefetchAllowed() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.dbHelper(new byte[]{}, 255), 0) == 0;
  }

  public static boolean isReportAllowed() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.dbHelper(new byte[]{}, 167), 0) == 0;
  }

  public static boolean isLogAllowed() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecryptorB.cacheMap(new byte[]{}, 139), 0) == 0;
  }
}
