/*
 * Reports ad load and exposure events and sends notice URLs after filling their placeholders with
 * an encoded price value. Both report methods first send a fixed event code through ReportManager.
 * When the bidding setting equals 1, they then skip the URL work for any position id and bidding
 * pair already in biddingKeys. Each call that is not skipped adds its pair to that set, so with
 * the setting on, each pair triggers URL work at most once per process. A separate map holds
 * encoded bid prices per position id: putReplacement fills it and removeReplacement drains it.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ServiceLocator.core.strings.codec.impl.StringDecoder2;
import ServiceLocator.core.strings.codec.impl.StringDecryptorB;

/**
 * 上报广告事件
 */
public class AdEventReporter {
  /**
   * Maps a position id to its encoded bid price; a second put for the same id overwrites the first
   * value.
   */
  private static final Map<String, String> pendingReplacements;
  private static final Set<String> biddingKeys;
  private static final String logTag = StringDecryptorB.cacheMap(new byte[]{}, 84);

  static {
    pendingReplacements = new HashMap<String, String>();
    biddingKeys = new HashSet<String>();
  }

  /**
   * 将数值处理后编码
   */
  @NonNull
  public static String encryptEcpm(int ecpm) throws CipherUtil.PayloadException {
    // String.valueOf on an int is never empty, so this always takes the encoding path of
    // compressAndEncode; for example, 150 becomes "150" before packing.
    return PayloadCodec.compressAndEncode(String.valueOf(ecpm));
  }

  /**
   * Returns null when nothing is stored; because the entry is removed, each stored value is handed
   * out once.
   */
  public static String removeReplacement(String key) {
    return pendingReplacements.remove(key);
  }

  private static String biddingKey(String posId, IBidding bidding) {
    // Plain concatenation: posId "1001" with hash code 42 gives "100142", and a null posId gives
    // "null42".
    return posId + bidding.hashCode();
  }

  public static void reportAdLoad(int ecpmLevel, int presentEcpm, String encryptedId, String posId,
                                  BaseAdInfo info, AdRequestContext adRequestContext, IBidding bidding) {
    // Sent before the duplicate check, so the load event is counted even for a pair that is
    // skipped afterwards.
    ReportManager.report(1408005, adRequestContext, presentEcpm);

    // The early return leaves biddingKeys unchanged.
    if (isBiddingEnabled() && isBiddingReported(posId, bidding)) {
      Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{}, 147));
      return;
    }

    Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{}, 140), new Object[]{ecpmLevel,
        presentEcpm, encryptedId, posId});
    // Value 1 sends the load notice URL with ecpmLevel encoded; 2 and 3, 4, 10001 send an error
    // report with code 5051 or 5052 only when info is null; any other value only records the pair.
    switch (presentEcpm) {
      case 1:
        if (info != null) {
          applyEncryptedReplacement(info.getLoadNoticeUrl(), encryptedId, ecpmLevel);
        }
        break;
      case 2:
        if (info == null) {
          reportError(posId, 5051);
        }
        break;
      case 3:
      case 4:
      case 10001:
        if (info == null) {
          reportError(posId, 5052);
        }
        break;
      default:
        break;
    }
    // Reached on every path that is not skipped, including the default branch.
    biddingKeys.add(biddingKey(posId, bidding));
  }

  public static void reportAdExposure(int adECPM, BaseAdInfo info, String posId,
                                      AdRequestContext adRequestContext, IBidding bidding) {
    ReportManager.report(1408004, adRequestContext);

    if (isBiddingEnabled() && isBiddingReported(posId, bidding)) {
      Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{}, 91));
      return;
    }
    if (info != null) {
      // The value encoded here is adECPM, the caller's first argument.
      applyIdReplacement(info.getExposureNoticeUrl(), adECPM);
    }

    biddingKeys.add(biddingKey(posId, bidding));
  }

  /**
   * 保存加密后的数值
   */
  public static void putReplacement(String posId, int bidECPM) {
    // A null or empty posId is ignored; if encoding fails, the failure is logged and nothing is
    // stored.
    if (!TextUtils.isEmpty(posId)) {
      try {
        String encryptedEcpm = encryptEcpm(bidECPM);
        Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{}, 178), new Object[]{encryptedEcpm});
        pendingReplacements.put(posId, encryptedEcpm);
      } catch (CipherUtil.PayloadException e) {
        Logger.log(logTag, StringDecryptorB.cacheMap(
            new byte[]{}, 133) + e.getMessage(), e);
      }
    }
  }

  public static void applyEncryptedReplacement(String url, String id, int adECPM) {
    if (!TextUtils.isEmpty(url)) {
      try {
        String encryptedEcpm = encryptEcpm(adECPM);
        Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{}, 39),
            new Object[]{adECPM, encryptedEcpm, id});

        // The three replace calls run in order, and each replaces every occurrence; an encoding
        // failure above aborts before any request is sent.
        url = url.replace(StringDecoder2.dbHelper(new byte[]{}, 244), encryptedEcpm);
        url = url.replace(StringDecryptorB.cacheMap(new byte[]{}, 148), id);
        url = url.replace(StringDecoder2.dbHelper(new byte[]{}, 227),
            StringDecoder2.dbHelper(new byte[]{}, 178));

        HttpHelper.sendGet(url, true);
      } catch (CipherUtil.PayloadException e) {
        Logger.log(logTag, StringDecryptorB.cacheMap(
            new byte[]{}, 65) + e.getMessage(), e);
      }
    }
  }

  private static boolean isBiddingEnabled() {
    // The default of 0 keeps duplicate skipping off unless the setting is exactly 1.
    return GDTADManager.getInstance().getSM()
        .getInteger(StringDecoder2.dbHelper(new byte[]{}, 94), 0) == 1;
  }

  public static void applyIdReplacement(String url, int ecpmLevel) {
    if (!TextUtils.isEmpty(url)) {
      try {
        String encryptedEcpm = encryptEcpm(ecpmLevel);
        Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{}, 129),
            new Object[]{ecpmLevel, encryptedEcpm});
        // Only one placeholder is substituted here, unlike the three in applyEncryptedReplacement.
        HttpHelper.sendGet(url.replace(StringDecryptorB.cacheMap(new byte[]{}, 145), encryptedEcpm), true);
      } catch (CipherUtil.PayloadException e) {
        Logger.log(logTag, StringDecryptorB.cacheMap(new byte[]{},
            125) + e.getMessage(), e);
      }
    }
  }

  private static boolean isBiddingReported(String posId, IBidding bidding) {
    return biddingKeys.contains(biddingKey(posId, bidding));
  }

  private static void reportError(String posId, int code) {
    // Appends the position id and the numeric code as two parameters to a fixed base URL, then
    // sends it.
    String url = StringOps.addParameter(StringOps.addParameter(StringDecoder2.dbHelper(new byte[]{}, 194),
        StringDecryptorB.cacheMap(new byte[]{}, 230), posId),
        StringDecryptorB.cacheMap(new byte[]{}, 101), String.valueOf(code));
    Logger.log(logTag, StringDecoder2.dbHelper(new byte[]{}, 51), new Object[]{url});
    HttpHelper.sendGet(url, true);
  }
}
