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
    static final String POSITION = "1";
    private static int nextId = 1;
    static AdSlot last;

    private AdAgentButtons() {
    }

    static AdSlot show(final Activity activity, String type) {
        final AdSlot slot = new AdSlot(nextId++, type, POSITION, null);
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

    /** What NativeAdManager does for an ad material of the page open type: the page's screen for the last ad's id. */
    static void adPage(Activity activity) {
        android.content.Intent intent = new android.content.Intent(activity, com.daldavel.SplashActivity.class);
        intent.putExtra(app.text.codec.strings.decode.StringDecryptorB.name(new byte[]{}, 118), last == null ? -1 : last.getId());
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    static void close() {
        if (last != null) {
            AdAgentModule.agent.closeAD(last);
        }
    }
}
