package com.vivo.mobilead.unified.base;

/** Parameters of one ad request: the position id and the options the caller sets. */
public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int refreshIntervalSeconds;
    private final String sourceAppend;
    private final int videoPolicy;
    private final int nativeExpressWidth;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
        sourceAppend = builder.sourceAppend;
        videoPolicy = builder.videoPolicy;
        nativeExpressWidth = builder.nativeExpressWidth;
    }

    public String getPositionId() { return positionId; }
    public int getFetchTimeout() { return fetchTimeout; }
    public int getRefreshIntervalSeconds() { return refreshIntervalSeconds; }
    public String getSourceAppend() { return sourceAppend; }
    public int getVideoPolicy() { return videoPolicy; }
    public int getNativeExpressWidth() { return nativeExpressWidth; }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout = 5000;
        private int refreshIntervalSeconds;
        private int splashOrientation = 1;
        private String sourceAppend;
        private int videoPolicy;
        private int nativeExpressWidth = -1;

        public Builder(String positionId) { this.positionId = positionId; }

        public Builder setFetchTimeout(int fetchTimeout) { this.fetchTimeout = fetchTimeout; return this; }
        public Builder setRefreshIntervalSeconds(int seconds) { this.refreshIntervalSeconds = seconds; return this; }
        public Builder setSplashOrientation(int orientation) { this.splashOrientation = orientation; return this; }

        public AdParams build() { return new AdParams(this); }
    }
}
