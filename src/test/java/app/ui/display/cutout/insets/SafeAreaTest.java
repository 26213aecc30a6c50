package app.ui.display.cutout.insets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafeAreaTest {

    @Test
    public void safeAreaIsTheVisibleFrameWithoutACutout() throws Exception {
        GameActivity activity = Buttons.start();
        Buttons.press(activity, "Safe area", 0);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertTrue(Buttons.output(activity), Buttons.output(activity).contains("safe area " + frame.toShortString() + " cutout false"));
        assertFalse(CutoutUtils.hasDisplayCutout(activity));
    }
}
