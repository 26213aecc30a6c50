package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.deeplink.lifecycle.ResponseHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageActivityTest {
    private final List<Boolean> answers = new ArrayList<>();

    private ActivityController<WebPageActivity> open(String url) {
        ResponseHolder.getInstance().setListener(answers::add);
        Intent intent = new Intent().putExtra(WebPageActivity.EXTRA_URL, url);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup();
    }

    @Test
    public void gameOpensThePageAndTheAcceptReachesTheHolder() throws Exception {
        GameActivity game = Buttons.start();
        Buttons.press(game, "Web page", 0);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), started.getComponent().getClassName());
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
        assertEquals(LocalServer.BASE + "/page", shadowOf(page.webView).getLastLoadedUrl());
        WebPageActivity.ScriptBridge bridge = (WebPageActivity.ScriptBridge) shadowOf(page.webView).getJavascriptInterface(
                app.common.util.text.crypto.StringDecryptorB.decrypt(new byte[]{}, 56));
        bridge.showDescription(app.common.util.text.crypto.StringDecryptorB.decrypt(new byte[]{}, 152));
        assertTrue(Buttons.output(game).contains("web page answer true"));
    }

    @Test
    public void leavingThePageDeclinesUnlessAccepted() {
        ActivityController<WebPageActivity> page = open(LocalServer.BASE + "/page");
        page.get().new ScriptBridge().showDescription("anything else");
        page.pause();
        assertEquals(List.of(false, false), answers);

        answers.clear();
        page = open(LocalServer.BASE + "/page");
        page.get().new ScriptBridge().showDescription(app.common.util.text.crypto.StringDecryptorB.decrypt(new byte[]{}, 152));
        page.pause();
        assertEquals(List.of(true), answers);
    }

    @Test
    public void withoutAUrlThePageTellsThePlayerAndCloses() {
        WebPageActivity page = open(null).get();
        assertTrue(page.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
