package ads.agent.base.agents;

import ads.agent.base.core.AdSlot;

/** An ad platform's interstitials (plain and the other kind). */
public abstract class InterstitialAgent extends BaseAgent {
    public abstract void loadInterstitial(AdSlot slot);

    public abstract void openInterstitial(AdSlot slot);

    public abstract void closeInterstitial(AdSlot slot);

    public abstract void loadInterstitialAlt(AdSlot slot);

    public abstract void openInterstitialAlt(AdSlot slot);

    public abstract void closeInterstitialAlt(AdSlot slot);
}
