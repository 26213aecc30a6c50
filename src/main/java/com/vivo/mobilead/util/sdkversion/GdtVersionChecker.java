/*
 * Returns true only when SDKStatus.getSDKVersion equals one fixed string from StringDecoder; a
 * null version gives false, since equals runs on that constant.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

public class GdtVersionChecker {
    public static boolean isVersionMatch() {
        return StringDecoder.decode(new byte[]{}, 43).equals(SDKStatus.getSDKVersion());
    }
}
