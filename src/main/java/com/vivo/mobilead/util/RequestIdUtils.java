package com.vivo.mobilead.util;

import com.vivo.mobilead.util.message.IdGenerator;

/** A new id for one download or report, made by the SDK's request-id generator. */
public class RequestIdUtils {

    public static String generate() {
        return IdGenerator.generateId();
    }
}
