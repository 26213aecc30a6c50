package com.tencent.ams.a.a.b;

/** A monitoring argument: device-param key, URL parameter name, whether to URL-encode, whether it is sent. */
public class a {
    public String a;
    public String b;
    public boolean c;
    public boolean d;
}
