package com.ex.gkbb.vivo;

import android.app.Application;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sdk.core.base.base.lib.ModuleDispatcher;

/** Test support: starts GameActivity and presses its buttons as the game would. */
public final class Buttons {
    private Buttons() {}

    /**
     * The start's fan-out as App drives it: the SDK core's attach (which registers its modules),
     * create and init.
     */
    public static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleDispatcher core = ModuleDispatcher.getInstance();
        core.applicationAttachBaseContext(app, app);
        core.applicationOnCreate(app);
        core.init();
    }

    public static GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Presses the button with this label and runs the main looper until {@code millis} passed. */
    public static void press(GameActivity activity, String label, long millis) throws InterruptedException {
        LinearLayout buttons = activity.getButtons();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            if (b.getText().toString().equals(label)) {
                b.performClick();
                long end = System.currentTimeMillis() + millis;
                do {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(10);
                } while (System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    public static String output(GameActivity activity) {
        return activity.getOutput().getText().toString();
    }
}
