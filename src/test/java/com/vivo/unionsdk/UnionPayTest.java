package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.StoreServiceApp;
import com.vivo.unionsdk.cmd.CommandCodes;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The store SDK's pay side as the game calls it: pay, recharge, agreement pay, exit, real name, lost orders, verification. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        UnionTestSupport.reset();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnionTestSupport.settle();
        UnionTestSupport.press(game, "Login");
        game.getOutput().setText("");
    }

    private String output() {
        return game.getOutput().getText().toString();
    }

    @Test
    public void storePayComesBackUnpaidUnlessPaid() throws Exception {
        UnionTestSupport.press(game, "Store pay");
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"orderAmount\":\"600\""));
        assertTrue(output(), output().matches("store pay -2 cp-\\d+\n"));
        StoreServiceApp.paid = true;
        UnionTestSupport.press(game, "Store pay");
        assertTrue(output(), output().matches("store pay -2 cp-\\d+\nstore pay 0 cp-\\d+\n"));
    }

    @Test
    public void anAccountPayCarriesTheSignedInAccountUntilLogout() throws Exception {
        VivoUnionSDK.pay(game, new VivoPayInfo("union-app-id", "Gems", "60 gems", "600", "cp-1", null, "game-user"), (code, order) -> { });
        UnionTestSupport.settle();
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"uid\":\"local-open-id\""));
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"token\":\"local-token\""));
        UnionTestSupport.press(game, "Logout");
        StoreServiceApp.COMMANDS.clear();
        VivoUnionSDK.pay(game, new VivoPayInfo("union-app-id", "Gems", "60 gems", "600", "cp-2", null, "game-user"), (code, order) -> { });
        UnionTestSupport.settle();
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"extuid\":\"game-user\""));
        assertFalse(UnionTestSupport.received(CommandCodes.JUMP, "token"));
    }

    @Test
    public void aClosedPayPageComesBackCancelled() throws Exception {
        StoreServiceApp.cancelPay = true;
        UnionTestSupport.press(game, "Store pay");
        assertTrue(output(), output().startsWith("store pay -1 "));
    }

    @Test
    public void rechargeAndAgreementPayFollowThePayAnswer() throws Exception {
        UnionTestSupport.press(game, "Sign pay");
        StoreServiceApp.paid = true;
        UnionTestSupport.press(game, "Recharge");
        UnionTestSupport.press(game, "Sign pay");
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"jumpType\":\"13\""));
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"uid\":\"local-open-id\""));
        assertTrue(output(), output().matches("sign pay -2\nrecharge 0 \\d+\nsign pay 0\n"));
    }

    @Test
    public void exitIsConfirmedOrCancelledOnTheExitPage() throws Exception {
        UnionTestSupport.press(game, "Exit");
        StoreServiceApp.exitConfirm = false;
        UnionTestSupport.press(game, "Exit");
        assertEquals("exit confirmed\nexit cancelled\n", output());
    }

    @Test
    public void realNameInfoReachesTheGameOrFails() throws Exception {
        UnionTestSupport.press(game, "Real name");
        StoreServiceApp.adult = false;
        StoreServiceApp.realNamed = false;
        UnionTestSupport.press(game, "Real name");
        assertEquals("real name adult true type 1\nreal name unknown\n", output());
    }

    @Test
    public void aMinorIsSentToTheRealNamePageAndAnAdultMayPlay() throws Exception {
        UnionTestSupport.press(game, "Fill real name");
        StoreServiceApp.adult = false;
        UnionTestSupport.press(game, "Fill real name");
        StoreServiceApp.realNamed = false;
        UnionTestSupport.press(game, "Fill real name");
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP, "\"jumpType\":\"53\""));
        assertEquals("real name status 0\nreal name status 1\nreal name status 3\n", output());
    }

    @Test
    public void anOrderAnsweredPaidIsLostUntilTheGameReportsItComplete() throws Exception {
        UnionTestSupport.press(game, "Store pay");
        StoreServiceApp.paid = true;
        UnionTestSupport.press(game, "Store pay");
        String paidOrder = output().substring(output().lastIndexOf(' ') + 1).trim();
        UnionTestSupport.press(game, "Lost orders");
        UnionTestSupport.press(game, "Lost orders");
        assertTrue(UnionTestSupport.received(CommandCodes.COMPLETE_ORDER, paidOrder));
        assertTrue(output(), output().matches("store pay -2 cp-\\d+\nstore pay 0 " + paidOrder + "\nlost orders 1\n"));
    }

    @Test
    public void verificationPassesForABoughtGame() throws Exception {
        StoreServiceApp.paid = true;
        UnionTestSupport.press(game, "Verify");
        assertEquals("verify ok\n", output());
    }

    @Test
    public void anUnboughtGameOpensTheExitPageAndFailsVerification() throws Exception {
        UnionTestSupport.press(game, "Verify");
        Intent page = Shadows.shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(PanelActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PanelActivity.PAGE_EXIT, page.getStringExtra(PanelActivity.EXTRA_PAGE));
        Robolectric.buildActivity(PanelActivity.class, page).setup();
        UnionTestSupport.settle();
        // the exit page's sub-page names are hidden strings (read "" here): it leaves as an unknown sub-page
        assertEquals("verify failed 107\n", output());
    }
}
