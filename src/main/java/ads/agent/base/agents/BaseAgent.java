package ads.agent.base.agents;

/** One ad kind of an ad platform's agent. */
public abstract class BaseAgent {
    /** Drops the ad loaded under {@code key} that timed out. */
    public abstract void clearTimeOutAd(String key);
}
