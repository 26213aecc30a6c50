package app.config.sdk.ui.realname;

/** The player's real-name state: whether the minors' spending limits apply to this player. */
public class RealNameManager {
    private static final RealNameManager INSTANCE = new RealNameManager();

    /** Set by the store's real-name check when the player is a minor. */
    public volatile boolean limitEnabled;

    public static RealNameManager getInstance() {
        return INSTANCE;
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }
}
