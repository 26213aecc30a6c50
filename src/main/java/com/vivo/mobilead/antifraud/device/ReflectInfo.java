/*
 * Collects the values of one class's static fields into a map keyed by lowercased field name,
 * keeping only fields whose names occur in a decoded list of wanted names. With usePlugin set, it
 * first tries to add one named field's value under a separate key, then filters with a different
 * name list. Errors are swallowed, so the caller always gets a map, which may be empty or partly
 * filled.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import protect.strings.codec.internal.decode.StringDecoder2;
import protect.strings.codec.internal.decode.StringDecryptorB;

public final class ReflectInfo {

    /**
     * usePlugin decides two things: whether the single-field lookup runs, and which encoded name
     * list filters the field scan.
     */
    public static HashMap<String, String> getReflectInfo(boolean usePlugin) {
        HashMap<String, String> reflectInfoMap = new HashMap<String, String>();
        try {
            String className = StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[]{},104));
            Field[] fields = ReflectUtil.getFields(className);

            String key = null;
            String fieldsString = null;
            if (usePlugin) {
                // This lookup has its own try, so its failure leaves the field scan below
                // unaffected, and a null value adds no entry.
                try {
                    key = StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[]{},142));
                    Object fieldValue = ReflectUtil.getFieldValue(className, key);
                    if (fieldValue != null) {
                        reflectInfoMap.put(StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[]{},102)), fieldValue.toString());
                    }
                } catch (Throwable throwable) {
                }
                fieldsString = StringDecryptorB.cacheMap(new byte[]{},148);
            } else {
                fieldsString = StringDecoder2.dbHelper(new byte[]{},40);
            }

            // Both branches yield an encoded string that is decoded here.
            String wantedNames = StringUtils.decodeString(fieldsString);
            for (Field field : fields) {
                // setAccessible lets non-public fields be read by the get call below.
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase(Locale.ROOT);
                // This is a substring test on the whole list, not an exact match: with a list of
                // "abc,def", a field named "Abc" becomes "abc" and matches, and so would a field
                // named "bc".
                if (wantedNames.contains(fieldName)) {
                    // get(null) reads a static value, and any exception here ends the loop,
                    // keeping entries already put.
                    reflectInfoMap.put(fieldName, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }

        return reflectInfoMap;
    }
}
