/*
 * Returns true only when KsAdSDK.getSDKVersion equals one fixed string from StringDecoder; a null
 * version gives false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

public class KsVersionChecker {
    public static boolean isVersionMatch() {
        return StringDecoder.decode(new byte[]{}, 219).equals(KsAdSDK.getSDKVersion());
    }
}
