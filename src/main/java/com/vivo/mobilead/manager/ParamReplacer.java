package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.LogUtil;

/** Fills "${key}" placeholders and reports failures of the request-parameter encryption. */
public class ParamReplacer {
    private static final ParamReplacer INSTANCE = new ParamReplacer();

    public static ParamReplacer getInstance() {
        return INSTANCE;
    }

    public static String replace(String text, String key, String value) {
        return text == null ? null : text.replace("${" + key + "}", value);
    }

    public void reportError(Throwable t) {
        LogUtil.w(ParamReplacer.class.getSimpleName(), String.valueOf(t));
    }
}
