package com.vivo.mobilead.model.report;

/** Events counted for an ad. */
public enum StatsEvent {
    SHOW, CLICK, VIDEO_START, VIDEO_COMPLETE
}
