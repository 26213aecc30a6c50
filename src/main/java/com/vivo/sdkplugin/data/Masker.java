/*
 * Masks a phone-like or address-like string for display and picks one of three shapes. A string
 * accepted by Validator.isValidAddress is split on a decoded separator and only its first part is
 * masked. A string passing isValidFormat has a fixed middle range replaced. Any other string is
 * masked by its length.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.vivo.sdkplugin.params.validation.Validator;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class Masker {
    public static String maskPhone(String phone) {
        String maskedPhone = phone;
        String[] addressParams;
        // Null or empty input returns an empty string, not null.
        if (TextUtils.isEmpty(phone)) {
            maskedPhone = "";
        } else {
            if (Validator.isValidAddress(phone)) {
                addressParams = phone.split(StringDecoder2.decode(new byte[]{}, 228));
                int addrLength = addressParams[0].length();
                // When the first part has three or fewer characters, maskedPhone still holds the
                // unmasked input.
                if (addrLength > 3) {
                    // Keeps at most four leading characters and leaves at least three off, then
                    // appends the last character: a 10-character part keeps 4 leading characters,
                    // a 5-character part keeps 2.
                    maskedPhone = addressParams[0].substring(0, addrLength - 3 > 4 ? 4 : addrLength - 3) + StringDecoder.decode(new byte[]{}, 198)
                            + addressParams[0].substring(addressParams[0].length() - 1) + StringDecoder2.decode(new byte[]{}, 219) +
                            addressParams[1];
                }
            } else if (Validator.isValidFormat(phone)) {
                // Keeps characters 0 to 2 and everything from index 7 on, and replaces indexes 3
                // to 6; an 11-character input keeps its first 3 and last 4 characters.
                maskedPhone = phone.substring(0, 3) + StringDecoder.decode(new byte[]{}, 140) + phone.substring(7);
            } else {
                int len = phone.length();
                if (len > 3) {
                    maskedPhone = phone.substring(0, len - 3 > 4 ? 4 : len - 3)
                            + StringDecoder.decode(new byte[]{}, 148)
                            + phone.substring(phone.length() - 1);
                } else if (len == 3) {
                    // With three characters, only the first and the last are kept.
                    maskedPhone = phone.substring(0, 1) + StringDecoder2.decode(new byte[]{}, 187) + phone.substring(phone.length() - 1);
                } else if (len == 2) {
                    maskedPhone = phone.substring(0, 1) + StringDecoder.decode(new byte[]{}, 211);
                } else {
                    // Only a one-character string reaches here, and it is returned as is.
                    return phone;
                }
            }
        }
        return maskedPhone;
    }
}
