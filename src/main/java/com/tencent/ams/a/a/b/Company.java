package com.tencent.ams.a.a.b;

/** A monitoring company: name, domain, signature, arguments, separator, equalizer and its id. */
public class Company {
    public String name;
    public Domain domain;
    public Signature signature;
    public Config config;
    public String separator;
    public String equalizer;
    public String id;
}
