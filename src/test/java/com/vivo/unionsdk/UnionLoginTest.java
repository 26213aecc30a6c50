package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.TestApp;
import com.ex.gkbb.vivo.stub.StoreServiceApp;
import com.vivo.unionsdk.cmd.CommandCodes;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.pay2.SdkInitializer;
import com.vivo.unionsdk.ui.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The store SDK's login as the game makes it: through the service app, or its web page without it. */
@RunWith(RobolectricTestRunner.class)
public class UnionLoginTest {

    @Before
    public void setUp() throws Exception {
        UnionTestSupport.reset();
    }

    private GameActivity startGame() throws InterruptedException {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnionTestSupport.settle();
        return activity;
    }

    @Test
    public void nativeLoginAndLogoutReachTheGameWithTheAccountMasked() throws Exception {
        GameActivity game = startGame();
        UnionTestSupport.press(game, "Login");
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"jumpType\":\"2\""));
        assertTrue(UnionTestSupport.received(CommandCodes.CLIENT_LOGIN, "union-app-id"));
        UnionTestSupport.press(game, "Login");
        UnionTestSupport.press(game, "Logout");
        UnionTestSupport.press(game, "Logout");
        assertEquals("login: 13918 local-open-id\nlogout: 0\n", game.getOutput().getText().toString());
    }

    @Test
    public void aLoginClosedInTheServiceAppComesBackAsCancelled() throws Exception {
        StoreServiceApp.cancelLogin = true;
        GameActivity game = startGame();
        UnionTestSupport.press(game, "Login");
        assertEquals("login cancelled\n", game.getOutput().getText().toString());
    }

    @Test
    @Config(application = TestApp.WithoutStoreApp.class)
    public void withoutTheServiceAppLoginOpensTheWebPageAndClosingItCancels() throws Exception {
        GameActivity game = startGame();
        assertTrue(SdkInitializer.getInstance().getHandler() instanceof UnionSdkImpl);
        UnionTestSupport.press(game, "Login");
        Intent page = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(PanelActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.hasExtra(PanelActivity.EXTRA_PAGE));
        assertEquals(game.getPackageName(), page.getStringExtra("fromPackage"));
        Robolectric.buildActivity(PanelActivity.class, page).setup().pause().stop().destroy();
        UnionTestSupport.settle();
        assertEquals("login cancelled\n", game.getOutput().getText().toString());
        assertTrue(StoreServiceApp.COMMANDS.isEmpty());
    }
}
