package com.qq.e.comm.plugin.b;

/** Ad data of the older ad views; y() is 1 when its ping was already fired. */
public class c {
    private final int y;

    public c(int y) {
        this.y = y;
    }

    public int y() {
        return y;
    }
}
