/*
 * Builds the init and bid JSON payloads and turns strings into URL-safe Base64 text via
 * CipherUtil.pack; decodeData reverses that with unpack. Both builders catch any exception, log it
 * and return an empty string. compressAndEncode is also used by AdEventReporter to encode prices
 * and throws CipherUtil.PayloadException.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;

import ServiceLocator.core.strings.codec.impl.StringDecoder2;
import ServiceLocator.core.strings.codec.impl.StringDecryptorB;

/**
 * 参数的编码与解码
 */
public class PayloadCodec {
  private static final String logTag = StringDecoder2.dbHelper(new byte[]{}, 40);

  public static String buildInitPayload() {
    // Reported before building, so the event is recorded even when building fails.
    ReportManager.report(1408000, null);
    String encodeData;

    try {
      JSONObject json = new JSONObject();
      Pair pair = SdkInitHelper.getInitPair();
      // The key is left out when no pair is available, and only the pair's first element is sent.
      if (pair != null) {
        json.put(StringDecoder2.dbHelper(new byte[]{}, 142), pair.first);
      }

      // Joins the SDK version and the plugin version with a separator string.
      json.put(
          StringDecryptorB.cacheMap(new byte[]{}, 198),
          SDKStatus.getSDKVersion() + StringDecryptorB.cacheMap(new byte[]{}, 101)
              + GDTADManager.getInstance().getPM().getPluginVersion());

      String jsonString = json.toString();
      encodeData = compressAndEncode(jsonString);
      Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{}, 90),
          new Object[]{jsonString, encodeData});
    } catch (Exception e) {
      Logger.error(logTag, e.getMessage());
      encodeData = "";
    }
    return encodeData;
  }

  public static String buildBidPayload(String posId) {
    String encodeData;
    try {
      JSONObject json = new JSONObject();
      json.put(StringDecryptorB.cacheMap(
          new byte[]{}, 224), com.qq.e.comm.plugin.apkmanager.util.ApkUtils.query(
          GDTADManager.getInstance().getAppContext(),
              StringDecoder2.dbHelper(new byte[]{}, 11)));
      json.put(StringDecoder2.dbHelper(
          new byte[]{}, 91), com.qq.e.comm.plugin.info.InfoCollector.collect());
      // Uses the flag mask from AdFlagsHelper.buildPlacementFlags.
      json.put(StringDecryptorB.cacheMap(
          new byte[]{}, 190), AdFlagsHelper.buildPlacementFlags(posId));
      json.put(StringDecryptorB.cacheMap(
          new byte[]{}, 196), PackageVersionUtil.getConfiguredVersionName());
      String jsonString = json.toString();
      encodeData = compressAndEncode(jsonString);
      Logger.log(logTag, StringDecoder2.dbHelper(
          new byte[]{}, 80), new Object[]{jsonString, encodeData});
    } catch (Exception e) {
      Logger.error(logTag, e.getMessage());
      encodeData = "";
    }
    return encodeData;
  }

  /**
   * 将传入信息处理后进行 Base64 编码
   */
  public static String compressAndEncode(String data) throws CipherUtil.PayloadException {
    String encodeData = "";
    // Empty or null input is logged and yields "" without throwing.
    if (TextUtils.isEmpty(data)) {
      Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 173),
          StringDecryptorB.cacheMap(new byte[]{}, 98));
    } else {
      // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP drops line breaks;
      // replaceAll then removes every match of a configured regular expression.
      encodeData = Base64.encodeToString(
          CipherUtil.pack(data.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
          Base64.URL_SAFE | Base64.NO_WRAP).replaceAll(
          StringDecryptorB.cacheMap(new byte[]{}, 75),
          "");
      Logger.log(StringDecoder2.dbHelper(new byte[]{}, 168) + data
          + StringDecoder2.dbHelper(new byte[]{}, 45) + encodeData,
          new Object[0]);
    }
    return encodeData;
  }

  public static String decodeData(String str) throws CipherUtil.PayloadException {
    // Returns "" for empty input; any other input must be Base64 in the same URL-safe, unwrapped
    // form.
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    return new String(CipherUtil.unpack(Base64.decode(str,
        Base64.URL_SAFE | Base64.NO_WRAP)), java.nio.charset.StandardCharsets.UTF_8);
  }
}
