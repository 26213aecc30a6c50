package com.qq.e.comm.plugin.net;

/** Timeouts of a download and whether it may follow redirects. */
public class NetConfig {
    final boolean followRedirects;
    final int connectTimeout;
    final int readTimeout;

    NetConfig(NetConfigBuilder b) {
        followRedirects = b.followRedirects;
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public static class NetConfigBuilder {
        private boolean followRedirects = true;
        private int connectTimeout = 30000;
        private int readTimeout = 30000;

        public NetConfigBuilder setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public NetConfigBuilder setConnectTimeout(int ms) {
            connectTimeout = ms;
            return this;
        }

        public NetConfigBuilder setReadTimeout(int ms) {
            readTimeout = ms;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
