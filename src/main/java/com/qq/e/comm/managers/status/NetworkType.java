package com.qq.e.comm.managers.status;

/** Connection type sent with reports. */
public enum NetworkType {
    UNKNOWN(0), WIFI(1), NET_2G(2), NET_3G(3), NET_4G(4), NET_5G(5);

    private final int connValue;

    NetworkType(int connValue) {
        this.connValue = connValue;
    }

    public int getConnValue() {
        return connValue;
    }
}
