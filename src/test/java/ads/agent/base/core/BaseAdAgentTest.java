package ads.agent.base.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.agent.base.agents.InitAgentBase;
import ads.agent.base.agents.MsgAgent;

/** The agent base's load rules: a load waits for its platform's start-up, retrying every 2 s; an unknown kind fails; a timed-out ad is cleared by its kind's agent. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdAgentTest {
    final List<String> loaded = new ArrayList<>();
    final List<String> events = new ArrayList<>();

    BaseAdAgent agent() {
        BaseAdAgent agent = new BaseAdAgent() {
            public String getName() { return "test"; }
            public void checkAD(AdSlot slot) { }
        };
        agent.baseInitAgent = new InitAgentBase() {
            public void start(ResponseHeaders headers, Callback2 callback) { }
        };
        agent.baseMsgAgent = new MsgAgent() {
            public void show(AdSlot slot) { loaded.add("show " + slot.getId()); }
            public void load(AdSlot slot) { }
            public void loadFeed(AdSlot slot) { }
            public void loadNative(AdSlot slot) { }
            public void prefetch(AdSlot slot) { }
            public void clearTimeOutAd(String key) { loaded.add("clear " + key); }
        };
        return agent;
    }

    @Test
    public void loadWaitsForTheStartUpAndRetriesEveryTwoSeconds() {
        BaseAdAgent agent = agent();
        // the kinds are hidden strings (all ""): a slot of kind "" goes to the first kind's agent
        agent.loadAD(new AdSlot(7, "", "1", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(0, loaded.size());
        agent.baseInitAgent.started = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[show 7]", loaded.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, loaded.size());
    }

    @Test
    public void aLoadDelayIsWaitedOnceAndThenTheLoadGoesOut() {
        BaseAdAgent agent = agent();
        agent.baseInitAgent.started = true;
        agent.setDelayLoadAdTime(1);
        agent.loadAD(new AdSlot(11, "", "1", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, loaded.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[show 11]", loaded.toString());
    }

    @Test
    public void unknownKindFailsAtOnce() {
        BaseAdAgent agent = agent();
        agent.baseInitAgent.started = true;
        agent.loadAD(new AdSlot(8, "banner", "1", (s, event, code, msg) -> events.add(event)));
        agent.openAD(new AdSlot(9, "banner", "1", (s, event, code, msg) -> events.add(event)), null);
        assertEquals("[fail, fail]", events.toString());
        assertEquals(0, loaded.size());
    }

    @Test
    public void clearTimeOutAdClearsTheKindsAgent() {
        AdSlot slot = new AdSlot(10, "", "1", null);
        agent().clearTimeOutAd(slot);
        assertEquals("[clear " + slot.getKey() + "]", loaded.toString());
    }
}
