package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.StoreServiceApp;
import com.vivo.sdkplugin.dialog.ExitPage;
import com.vivo.unionsdk.cmd.CommandCodes;
import com.vivo.unionsdk.ui.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The verification's rules and the store plugin's exit ("buy or leave") and notice pages. */
@RunWith(RobolectricTestRunner.class)
public class UnionPagesTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        UnionTestSupport.reset();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnionTestSupport.settle();
    }

    private String output() {
        return game.getOutput().getText().toString();
    }

    /** Opens the confirm dialog during a verification of an unbought game (its page is opened but not started). */
    private ExitPage.ExitConfirmDialog confirmDialogDuringVerification() throws Exception {
        UnionTestSupport.press(game, "Login");
        UnionTestSupport.press(game, "Verify");
        game.getOutput().setText("");
        ExitPage.ExitConfirmDialog dialog = new ExitPage.ExitConfirmDialog(game);
        dialog.show();
        return dialog;
    }

    @Test
    public void aVerificationWithoutALoginFails() throws Exception {
        StoreServiceApp.paid = true;
        UnionTestSupport.press(game, "Verify");
        assertEquals("verify failed " + StoreServiceApp.NOT_SIGNED_IN + "\n", output());
    }

    @Test
    public void buyingOnTheExitPagePaysAndPassesVerification() throws Exception {
        ExitPage.ExitConfirmDialog dialog = confirmDialogDuringVerification();
        StoreServiceApp.paid = true;
        dialog.findButton("").performClick();
        UnionTestSupport.settle();
        assertTrue(UnionTestSupport.received(CommandCodes.PAY_PARAMS, "{"));
        assertEquals("verify ok\n", output());
    }

    @Test
    public void anUnpaidBuyOrACancelFailsVerification() throws Exception {
        ExitPage.ExitConfirmDialog dialog = confirmDialogDuringVerification();
        dialog.findButton("").performClick();
        UnionTestSupport.settle();
        assertEquals("verify failed -2\n", output());
        dialog = confirmDialogDuringVerification();
        dialog.findSecondaryButton("").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("verify failed 106\n", output());
    }

    @Test
    public void leavingOnTheRetainDialogFailsVerification() throws Exception {
        UnionTestSupport.press(game, "Login");
        UnionTestSupport.press(game, "Verify");
        game.getOutput().setText("");
        ExitPage.ExitRetainDialog dialog = new ExitPage.ExitRetainDialog(game);
        dialog.show();
        dialog.findSecondaryButton("").performClick();
        assertEquals("verify failed 101\n", output());
    }

    @Test
    public void theNoticePageCannotBeLeftByTheBackKeyOnlyByItsButton() throws Exception {
        Intent intent = new Intent(game, PanelActivity.class).putExtra(PanelActivity.EXTRA_PAGE, PanelActivity.PAGE_NOTICE);
        ActivityController<PanelActivity> page = Robolectric.buildActivity(PanelActivity.class, intent).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof com.vivo.sdkplugin.dialog.NoticePage.NoticeDialog);
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        ((com.vivo.sdkplugin.dialog.NoticePage.NoticeDialog) notice).findButton("").performClick();
        assertFalse(notice.isShowing());
        assertTrue(page.get().isFinishing());
    }
}
