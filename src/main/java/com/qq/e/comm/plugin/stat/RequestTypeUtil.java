package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.LoadAdParams;

/** The request type reported with filtered ads: the requested ad type's code, 0 when unknown. */
public class RequestTypeUtil {
    public static int getType(LoadAdParams params) {
        return params == null || params.getAdType() == null ? 0 : params.getAdType().getCode();
    }
}
