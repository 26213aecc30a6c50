package com.vivo.mobilead.report;

/** Reports the events of an ad pop-up (kept by the pop-up for its subclasses). */
public interface AdReporter {
}
