package com.tencent.ams.a.a.b;

/** A monitoring company: name, domain, signature, arguments, separator, equalizer and its id. */
public class b {
    public String a;
    public c b;
    public h c;
    public e e;
    public String f;
    public String g;
    public String i;
}
