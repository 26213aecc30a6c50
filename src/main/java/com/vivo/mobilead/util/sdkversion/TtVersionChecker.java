/*
 * Returns true only when the version reported by TTAdSdk's ad manager equals one fixed string from
 * StringDecoder2; a null version gives false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class TtVersionChecker {
    public static boolean isVersionMatch() {
        return StringDecoder2.decode(new byte[]{}, 79).equals(TTAdSdk.getAdManager()
                .getSDKVersion());
    }
}
