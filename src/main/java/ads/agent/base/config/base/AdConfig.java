package ads.agent.base.config.base;

/** The ad session of the reward video shown last. */
public final class AdConfig {
    public static String sessionId;
}
