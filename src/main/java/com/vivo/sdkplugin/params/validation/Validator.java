/*
 * Static checks that match a string against regular expressions returned by the decoder.
 */
package com.vivo.sdkplugin.params.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import stringguard.core.text.codec.runtime.StringDecoder2;
import stringguard.core.text.codec.runtime.StringDecryptorB;

public class Validator {
    public static boolean isValidAddress(String str) {
        // Null or empty input, or input lacking the required decoded substring, is rejected before
        // the pattern is compiled.
        if (TextUtils.isEmpty(str) || !str.contains(StringDecoder2.decode(new byte[]{}, 45)))
            return false;
       String regex = StringDecoder2.decode(new byte[]{}, 150);
        return Pattern.compile(regex).matcher(str).matches();
    }

    public static boolean isValidFormat(String str) {
       String regex = StringDecryptorB.decode(new byte[]{}, 174);
        // str must be non-null, since Pattern.matcher throws on null.
        return Pattern.compile(regex).matcher(str).matches();
    }
}
