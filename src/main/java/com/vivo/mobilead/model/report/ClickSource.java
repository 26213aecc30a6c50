package com.vivo.mobilead.model.report;

/** How a click was made. */
public enum ClickSource {
    TAP, GESTURE, INFO
}
