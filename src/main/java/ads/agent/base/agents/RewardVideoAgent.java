package ads.agent.base.agents;

import ads.agent.base.core.AdSlot;

/** An ad platform's reward videos. */
public abstract class RewardVideoAgent extends BaseAgent {
    public abstract void loadReward(AdSlot slot);

    public abstract void openReward(AdSlot slot);

    public abstract void closeReward(AdSlot slot);
}
