package com.tencent.ams.a.a.b;

/** A monitoring company's signature parameter. */
public class Signature {
    public String paramKey;
}
