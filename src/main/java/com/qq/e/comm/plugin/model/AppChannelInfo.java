package com.qq.e.comm.plugin.model;

/** The download channel of an app ad. */
public class AppChannelInfo {
    private String id;
    private String name;
    private long time;
    private String url;
    private String md5;
    private String extra;

    public void a(String id) {
        this.id = id;
    }

    public void b(String name) {
        this.name = name;
    }

    public void a(long time) {
        this.time = time;
    }

    public void c(String url) {
        this.url = url;
    }

    public void d(String md5) {
        this.md5 = md5;
    }

    public void e(String extra) {
        this.extra = extra;
    }
}
