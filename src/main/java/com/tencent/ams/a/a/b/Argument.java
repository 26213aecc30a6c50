package com.tencent.ams.a.a.b;

/** A monitoring argument: device-param key, URL parameter name, whether to URL-encode, whether it is sent. */
public class Argument {
    public String key;
    public String value;
    public boolean urlEncode;
    public boolean isRequired;
}
