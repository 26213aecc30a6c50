/*
 * Builds integer bit masks that describe an ad request's capabilities from fixed bits, server
 * settings, screen orientation and ad type. buildAdFlags and buildPlacementFlags share the base
 * mask from getPlacementFlags. The ad type list read from settings is parsed once and cached in
 * configTypes.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdType;

import java.util.HashSet;

import ServiceLocator.core.strings.codec.impl.StringDecoder2;
import ServiceLocator.core.strings.codec.impl.StringDecryptorB;

public class AdFlagsHelper {
  private static HashSet<Integer> configTypes;

  public static int buildAdFlags(com.qq.e.comm.plugin.ad.AdRequestParams params) {
    int flags = getPlacementFlags(params.getPosId());
    boolean forced = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.dbHelper(new byte[]{}, 186), 0) == 1;
    // Bit 0 needs the first setting (default 1) to equal 1 and, in addition, either the forcing
    // setting to equal 1 or the orientation to match a configured value.
    if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.dbHelper(new byte[]{}, 149),
        1) == 1 && (forced || StringDecoder2.dbHelper(new byte[]{}, 235).equals(
        GDTADManager.getInstance().getDeviceStatus().getScreenOrientation()))) {
      flags |= 1;
    }

    if (params.hasFeatureFlag()) {
      flags |= 1 << 1;
    }

    if (isSupportedType(params.getAdType())) {
      flags |= 1 << 6;
    }

    if (com.qq.e.comm.plugin.splash.SplashUtils.isApplicable(params)) {
      flags |= 1 << 11;
    }

    return flags;
  }

  private static int getPlacementFlags(String posId) {
    // Fixed bits 2–5, 9, 10 and 13 add up to 9788; with bits 7 and 12 also set, the result is
    // 14012.
    int flags = (1 << 2) | (1 << 3) | (1 << 4) | (1 << 5);
    if (isPlacementEnabled(posId)) {
      flags |= 1 << 7;
    }

    flags |= (1 << 9) | (1 << 10);
    if (com.qq.e.comm.plugin.intersitial3.InterstitialUtils.isEnabled(posId)) {
      flags |= 1 << 12;
    }

    return flags | (1 << 13);
  }

  private static boolean isSupportedType(int type) {
    boolean inDefaultList = true;
    // Filled lazily on the first call; if parsing throws partway through, the entries added so far
    // stay, and the set is not reloaded because it is no longer null.
    if (configTypes == null) {
      configTypes = new HashSet<Integer>();

      try {
        for (String obj : GDTADManager.getInstance().getSM().getString(StringDecryptorB.cacheMap(new byte[]{}, 71),
            StringDecryptorB.cacheMap(new byte[]{}, 254)).split(
            StringDecryptorB.cacheMap(new byte[]{}, 187))) {
          configTypes.add(Integer.parseInt(obj));
        }
      } catch (Exception e) {
        Logger.log(e.getMessage(), e);  // 打出异常
      }
    }

    // 配置中包含该类型时直接支持，否则只支持以下类型
    boolean supported = true;
    // A type in the configured set is supported; otherwise, including when the set is empty, only
    // the six listed types pass.
    if (configTypes.isEmpty() || !configTypes.contains(type)) {
      if (!(type == AdType.EXPRESS2.getCode() || type == AdType.NATIVEUNIFIEDAD.getCode() ||
          type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode() ||
          type == AdType.INTERSTITIAL3_FULL.getCode() ||
          type == AdType.REWARDVIDEOAD.getCode() ||
          type == AdType.REWARDVIDEOAD2.getCode())) {
        inDefaultList = false;
      }
      supported = inDefaultList;
    }
    return supported;
  }

  public static int buildPlacementFlags(String str) {
    int placementFlags = getPlacementFlags(str);
    // Unlike buildAdFlags, this sets bit 0 on an orientation match alone and always sets bits 6
    // and 11.
    if (StringDecryptorB.cacheMap(new byte[]{}, 14).equals(
        GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
      placementFlags |= 1;
    }
    return placementFlags | (1 << 6) | (1 << 11);
  }

  private static boolean isPlacementEnabled(String str) {
    // The per-placement default of 1 leaves bit 7 on unless the placement is configured otherwise.
    return GDTADManager.getInstance().getSM().getIntegerForPlacement(
        StringDecryptorB.cacheMap(new byte[]{}, 193), str, 1) == 1;
  }
}
