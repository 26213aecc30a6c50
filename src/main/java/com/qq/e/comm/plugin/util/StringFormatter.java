package com.qq.e.comm.plugin.util;

/** Joins two parts with a separator. */
public class StringFormatter {
    public static String combine(String first, String separator, String second) {
        return first + separator + second;
    }
}
