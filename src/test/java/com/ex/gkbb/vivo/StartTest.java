package com.ex.gkbb.vivo;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ex.gkbb.vivo.stub.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * README's start command: App from the manifest, GameActivity, the buttons named in
 * -Dbuttons=A,B pressed in turn, then the log and the text view printed and a PNG of the
 * screen saved as target/screen.png. With no buttons it is the start's own test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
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
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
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
        assertTrue(activity.getWindow().getDecorView().isShown() || !activity.isFinishing());
    }
}
