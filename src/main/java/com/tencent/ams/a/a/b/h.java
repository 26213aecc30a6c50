package com.tencent.ams.a.a.b;

/** A monitoring company's signature parameter. */
public class h {
    public String b;
}
