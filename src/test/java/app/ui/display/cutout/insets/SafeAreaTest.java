package app.ui.display.cutout.insets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.ads.popup.ScreenInsets;
import app.core.util.text.decode.StringDecoder;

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
        assertFalse(StringDecoder2.hasDisplayCutout(activity));
    }

    @Test
    public void makersProvidersAnswerFromTheirOwnSource() {
        // The brand names are hidden strings; a brand the switch doesn't know gets the base provider.
        assertEquals(StringDecryptorB.class, StringDecoder2.INSTANCE.getInsetsProvider().getClass());
        // The system-property read fails here, so the default value comes back.
        assertEquals("0", new ScreenInsets().invokeReflective("ro.miui.notch", "0"));
        // OPPO's provider asks the package manager for the maker's notch feature.
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new OrderItem().hasCutout(context));
        shadowOf(context.getPackageManager()).setSystemFeature(StringDecoder.name(new byte[]{}, 60), true);
        assertTrue(new OrderItem().hasCutout(context));
    }
}
