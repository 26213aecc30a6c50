package com.vivo.ad.view;

/** Handles the clicks of an ad pop-up (kept by the pop-up for its subclasses). */
public interface AdClickHandler {
}
