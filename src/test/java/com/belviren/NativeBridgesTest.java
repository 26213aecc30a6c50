package com.belviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeBridgesTest {

    @Test
    public void nativeCallbacksReachTheRegisteredListeners() throws Exception {
        GameActivity game = Buttons.start();
        Buttons.press(game, "Native callback", 0);
        String out = Buttons.output(game);
        assertTrue(out, out.contains("native response 1 ok {}"));
        assertTrue(out, out.contains("native response 2 2 ok {}"));
        assertTrue(out, out.contains("native loaded"));
        assertTrue(out, out.contains("native result 3"));
    }

    @Test
    public void withoutAListenerAResponseIsOnlyLogged() {
        ShadowLog.clear(); // the start's own logs (the store SDK's start; its failed HTTP requests log their exception)
        NativeBridge.setResponseListener(null);
        NativeBridge.dispatchResponse(1, "ok", "{}");
        com.telvirix.NativeBridge.setListener(null);
        com.telvirix.NativeBridge.dispatchResponse(1, "ok", "{}");
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.type == Log.ERROR && l.throwable == null).count());
    }
}
