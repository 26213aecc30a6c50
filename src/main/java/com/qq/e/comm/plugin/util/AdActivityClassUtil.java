/*
 * Resolves the activity class names used for ad screens: each getter asks the GDTADManager
 * singleton for a configured class name and, when that returns null, falls back to a fixed default
 * string built in by the matching decoder call.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class AdActivityClassUtil {

    public static String getAdActivityClassName() {
        String adClass = GDTADManager.getInstance().getADActivityClazz();
        // Only null triggers the default; a non-null value, even an empty one, is returned as is.
        return null == adClass ? StringDecoder2.decode(new byte[0], 97) : adClass;
    }

    public static String getDownloadClassName() {
        String adClass = GDTADManager.getInstance().getDownLoadClazz();
        return null == adClass ? StringDecoder2.decode(new byte[0], 89)
                : adClass;
    }

    public static String getRewardVideoPortraitClassName() {
        String rewardVideoPortrait = GDTADManager.getInstance()
                .getRewardvideoPortraitADActivityClazz();
        // Same null-only fallback as the other getters, each getter pairing its manager value with
        // its own built-in default.
        return null == rewardVideoPortrait ? StringDecoder.decode(new byte[0], 199) : rewardVideoPortrait;
    }

    public static String getRewardVideoLandscapeClassName() {
        String rewardVideoLandscape = GDTADManager.getInstance()
                .getRewardvideoLandscapeADActivityClazz();
        return null == rewardVideoLandscape ? StringDecoder.decode(new byte[0], 93) : rewardVideoLandscape;
    }

    public static String getLandscapeAdActivityClassName() {
        String adClass = GDTADManager.getInstance().getLandscapeADActivityClazz();
        return null == adClass ? StringDecoder2.decode(new byte[0], 2) : adClass;
    }

    public static String getPortraitAdActivityClassName() {
        String adClass = GDTADManager.getInstance().getPortraitADActivityClazz();
        return null == adClass ? StringDecoder2.decode(new byte[0], 162) : adClass;
    }

}
