package com.ex.gkbb.vivo;

import android.app.Activity;

import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import adsdk.core.agent.manager.AdAgentModule;

/**
 * Part of the game engine's stand-in: the game's ad calls into the app's ad agent, one slot per
 * press, opened as soon as it is ready; each event of the slot is shown.
 */
final class AdAgentButtons {
    private static int nextId = 1;
    static AdSlot last;

    private AdAgentButtons() {
    }

    static AdSlot show(final Activity activity, String type) {
        final AdSlot slot = new AdSlot(nextId++, type, AdApiButtons.POSITION, null);
        slot.callback = (s, event, code, msg) -> {
            GameActivity.show(s.getType() + " " + s.getId() + ": " + event + (code.isEmpty() ? "" : " " + code + " " + msg));
            if (AdSlot.READY.equals(event)) {
                AdAgentModule.agent.openAD(s, new ActivityHolder(activity));
            }
        };
        last = slot;
        AdAgentModule.agent.loadAD(slot);
        return slot;
    }

    static void close() {
        if (last != null) {
            AdAgentModule.agent.closeAD(last);
        }
    }
}
