package com.vivo.advv.vaf.virtualview.Helper;

/** Swaps the template's left (1) and right (2) gravity bits for right-to-left layouts. */
public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        } else if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
