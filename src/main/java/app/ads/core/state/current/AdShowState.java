package app.ads.core.state.current;

/** The interstitial shown last. */
public final class AdShowState {
    public static String lastShownAdInfo;
}
