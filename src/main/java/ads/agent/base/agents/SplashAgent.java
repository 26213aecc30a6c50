package ads.agent.base.agents;

import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;

/** An ad platform's splash; {@code initAgent} is the platform's start-up it waits for. */
public abstract class SplashAgent extends BaseAgent {
    public InitAgentBase initAgent;

    public abstract void loadSplash(AdSlot slot);

    public abstract void openSplashAd(AdSlot slot, ActivityHolder holder);

    public abstract void showSplash(String id, String adSlotId, String type, String platform);

    public abstract void closeSplash();
}
