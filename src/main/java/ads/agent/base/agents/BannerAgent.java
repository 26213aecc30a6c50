package ads.agent.base.agents;

import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;

/** An ad platform's banners. */
public abstract class BannerAgent extends BaseAgent {
    public abstract void loadBanner(AdSlot slot);

    public abstract void openBanner(AdSlot slot, ActivityHolder holder);

    public abstract void closeBanner(AdSlot slot);
}
