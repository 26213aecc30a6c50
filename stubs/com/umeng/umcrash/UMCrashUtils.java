package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

/** Stand-in for UMCrash's helpers: cuts a text to at most a number of UTF-8 bytes. */
public class UMCrashUtils {
    public static String splitByByte(String text, int maxBytes) {
        StringBuilder out = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            used += ch.getBytes(StandardCharsets.UTF_8).length;
            if (used > maxBytes) {
                break;
            }
            out.append(ch);
            i += Character.charCount(cp);
        }
        return out.toString();
    }
}
