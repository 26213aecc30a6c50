/*
 * Picks an image URL for an ad type and loads it into an ImageView through the ImageLoader
 * singleton. resolveImageUrl maps the type to one of three settings groups, reads a key from the
 * manager's SM settings, and falls back to a built-in URL for that group when the setting is
 * absent or empty; loadAdImage calls it and skips loading when the view is null or no URL results.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageLoader;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class AdImageUtil {

    public static String resolveImageUrl(AdType adType) {
        String prefKey;
        // Native express and unified share one key prefix, the four video, interstitial and banner
        // types share another, and every other type uses a third.
        switch (adType) {
            case NATIVE_EXPRESS:
            case NATIVE_UNIFIED:
                prefKey = StringDecoder2.decode(new byte[0], 144);
                break;
            case REWARD_VIDEO:
            case UNIFIED_INTERSTITIAL:
            case FULLSCREEN_VIDEO:
            case UNIFIED_BANNER:
                prefKey = StringDecoder.decode(new byte[0], 121);
                break;
            default:
                prefKey = StringDecoder2.decode(new byte[0], 0);
                break;
        }

        SM sm = GDTADManager.getInstance().getSM();
        String url = null;
        // SM may be null, in which case url stays null and the built-in fallback below is used.
        if (sm != null) {
            url = sm.getString(prefKey + StringDecoder.decode(new byte[0], 108));
        }

        if (TextUtils.isEmpty(url)) {
            switch (adType) {
                case NATIVE_EXPRESS:
                case NATIVE_UNIFIED:
                    url = StringDecoder2.decode(new byte[0], 27);
                    break;
                case REWARD_VIDEO:
                case UNIFIED_INTERSTITIAL:
                case FULLSCREEN_VIDEO:
                case UNIFIED_BANNER:
                    url = StringDecoder2.decode(new byte[0], 111);
                    break;
                default:
                    url = StringDecoder.decode(new byte[0], 248);
                    break;
            }
        }

        return url;
    }

    public static void loadPlaceholderImage(ImageView imageView) {
        ImageLoader.getInstance().load(
                StringDecoder.decode(new byte[0], 127),
                imageView);
    }

    public static void loadAdImage(ImageView imageView, AdType adType) {
        String url = resolveImageUrl(adType);

        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        ImageLoader.getInstance().load(url, imageView);
    }
}
