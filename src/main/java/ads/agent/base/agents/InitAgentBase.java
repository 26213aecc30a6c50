package ads.agent.base.agents;

import ads.agent.base.core.ResponseHeaders;

/** An ad platform's start-up: {@code started} is true once its SDK is started. */
public abstract class InitAgentBase {
    public boolean started;

    /** What the start-up reports back. */
    public interface Callback2 {
    }

    public abstract void start(ResponseHeaders headers, Callback2 callback);
}
