/*
 * Maps numeric error codes to descriptions and turns plain codes into category-specific codes.
 * Each converter puts a decoded string in front of the code's decimal digits and parses the result
 * back to an int. The description lookups share one static table that is filled on first use.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import static ServiceLocator.runtime.strings.encoding.decoder.StringDecoder.dbHelper;
import static ServiceLocator.runtime.strings.encoding.decoder.StringTable.cacheMap;

public class ErrorMessages {
    /**
     * Keyed by raw error code and filled lazily by initMessages; it stays empty until the first
     * description lookup.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * Parses the string from dbHelper(…, 57) joined to the code's digits. If the combined text is
     * not a valid int, for example because it overflows, the original code is returned unchanged.
     */
    public static int toAdCode(int code){
        try {
            String adCode = dbHelper(new byte[]{}, 57) + code;
            return Integer.parseInt(adCode);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Works like toAdCode, but the joined string comes from dbHelper(…, 40).
     */
    public static int toPosCode(int code){
        try {
            String posCode = dbHelper(new byte[]{}, 40) + code;
            return Integer.parseInt(posCode);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Works like toAdCode, but the joined string comes from dbHelper(…, 140).
     */
    public static int toBidCode(int code){
        try {
            String posCode = dbHelper(new byte[]{}, 140) + code;
            return Integer.parseInt(posCode);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Works like toAdCode, but the joined string comes from cacheMap(…, 114).
     */
    public static int toNetCode(int code){
        try {
            String netCode = cacheMap(new byte[]{}, 114) + code;
            return Integer.parseInt(netCode);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Works like toAdCode, but the joined string comes from cacheMap(…, 214).
     */
    public static int toStyleCode(int code){
        try {
            String styleCode = cacheMap(new byte[]{}, 214) + code;
            return Integer.parseInt(styleCode);
        } catch (Exception e) {
            return code;
        }
    }

    public static String getDescription(int code){
        // An empty table means it was never filled, so the first lookup populates it.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // A code with no entry yields null, and TextUtils.isEmpty treats null as empty, so the
        // shared default text is returned instead.
        return TextUtils.isEmpty(msg) ? dbHelper(new byte[]{}, 30) : msg;
    }

    public static String getDescriptionOr(int code, String or){
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // Returns the caller's fallback, which may be null, for unknown codes or empty entries.
        return TextUtils.isEmpty(msg) ? or : msg;
    }

    /**
     * Adds nine fixed entries. Codes not listed here always fall back in both lookups.
     */
    private static void initMessages(){
        messages.put(2, dbHelper(new byte[]{}, 241));
        messages.put(4, dbHelper(new byte[]{}, 84));
        messages.put(5, dbHelper(new byte[]{}, 65));
        messages.put(20001, dbHelper(new byte[]{}, 149));
        messages.put(20002, cacheMap(new byte[]{}, 209));
        messages.put(20003, cacheMap(new byte[]{}, 110));
        messages.put(20005, dbHelper(new byte[]{}, 246));
        messages.put(20006, dbHelper(new byte[]{}, 141));
        messages.put(20007, dbHelper(new byte[]{}, 12));
    }
}
