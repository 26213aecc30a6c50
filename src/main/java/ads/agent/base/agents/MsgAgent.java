package ads.agent.base.agents;

import ads.agent.base.core.AdSlot;

/** An ad platform's native ads (messages, feeds, native and prefetched ones). */
public abstract class MsgAgent extends BaseAgent {
    public abstract void show(AdSlot slot);

    public abstract void load(AdSlot slot);

    public abstract void loadFeed(AdSlot slot);

    public abstract void loadNative(AdSlot slot);

    public abstract void prefetch(AdSlot slot);
}
