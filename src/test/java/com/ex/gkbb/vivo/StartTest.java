package com.ex.gkbb.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.unionsdk.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * README's start command: App from the manifest, GameActivity, the buttons named in
 * -Dbuttons=A,B pressed in turn (after each press, a screen that the app started is created, runs,
 * has what it shows printed and is left), then the log and the text view printed and a PNG of the
 * screen saved as target/screen.png. With no buttons it is the start's own test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // App started the store SDK with its app id
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.union_app_id),
                ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getAppId());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> pressed = new ArrayList<>();
        for (String name : System.getProperty("buttons", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            LinearLayout buttons = activity.getButtons();
            for (int i = 0; i < buttons.getChildCount(); i++) {
                Button b = (Button) buttons.getChildAt(i);
                if (b.getText().toString().equalsIgnoreCase(name.trim())) {
                    b.performClick();
                    pressed.add(name.trim());
                }
            }
            settle();
            follow();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        System.out.println("pressed: " + pressed + " port " + LocalServer.PORT);
        System.out.println("text view:\n" + activity.getOutput().getText());
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Creates each screen that the app started, lets it run, prints what it shows, and leaves it. */
    private static void follow() throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<?> page = next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
            if (page == null || !Activity.class.isAssignableFrom(page)) {
                System.out.println("started (not a screen of the app): " + next);
                continue;
            }
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(page.asSubclass(Activity.class), next).setup();
            settle();
            List<String> shown = new ArrayList<>();
            texts(screen.get().getWindow().getDecorView(), shown);
            System.out.println("screen " + page.getName() + (screen.get().isFinishing() ? " (finished)" : "") + " shows " + shown);
            screen.pause().stop().destroy();
            settle();
        }
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof WebView) {
            out.add("web " + Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
