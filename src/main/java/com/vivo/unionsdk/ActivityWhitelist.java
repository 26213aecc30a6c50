package com.vivo.unionsdk;

/** The game's own activities, over which the assist view may show (not the SDK's pages). */
public class ActivityWhitelist {
    public static boolean contains(String className) {
        return className != null && !className.startsWith("com.vivo.unionsdk.");
    }
}
