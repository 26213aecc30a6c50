package com.tencent.ams.a.a.b;

/** A monitoring company's domain. */
public class Domain {
    public String url;
}
