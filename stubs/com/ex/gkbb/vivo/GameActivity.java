package com.ex.gkbb.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the game engine's activity (the native game is a host these machines lack).
 * It forwards its lifecycle to the project's delegates, has one plain button per call that the
 * game makes into the Java side, and shows in a text view what comes back.
 */
public class GameActivity extends Activity {
    private static GameActivity current;
    private LinearLayout buttons;
    private TextView output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        output = new TextView(this);
        output.setTextColor(0xFF000000);
        root.addView(buttons);
        root.addView(output);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(root);
        setContentView(scroll);
        // ads1
        AdButtons.init(this);
        button("Ad request", AdButtons::request);
        button("Ad config", AdButtons::config);
        button("Ad preload", AdButtons::preload);
        button("Ad download", AdButtons::download);
        // ads2
        AdApiButtons.init(this);
        button("Reward video", () -> AdApiButtons.rewardVideo(this));
        button("Banner", () -> AdApiButtons.banner(this));
        button("Splash", () -> AdApiButtons.splash(this));
        button("Interstitial", () -> AdApiButtons.interstitial(this));
        button("Float icon", () -> AdApiButtons.floatIcon(this));
        button("Native express", () -> AdApiButtons.nativeExpress(this));
        button("Native ad", () -> AdApiButtons.nativeAd(this));
    }

    /** Adds a plain button that makes one of the game's calls. */
    void button(String label, Runnable call) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(v -> call.run());
        buttons.addView(b);
    }

    /** Shows a line of what came back to the game. */
    public static void show(String line) {
        GameActivity activity = current;
        if (activity != null) {
            activity.runOnUiThread(() -> activity.output.append(line + "\n"));
        }
    }

    public TextView getOutput() {
        return output;
    }

    public LinearLayout getButtons() {
        return buttons;
    }
}
