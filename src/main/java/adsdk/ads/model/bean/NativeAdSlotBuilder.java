package adsdk.ads.model.bean;

/** A loaded native ad as the game's native views take it. */
public class NativeAdSlotBuilder {
}
