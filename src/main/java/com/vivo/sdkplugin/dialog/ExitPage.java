/*
 * Shows one of two exit dialogs, chosen by a subpage value in the page params, or ends the flow at
 * once. onShow builds either an ExitRetainDialog or an ExitConfirmDialog, stores it in the dialog
 * field, attaches an ExitDialogCancelListener and shows it. For any other value it calls
 * handleExit and reports verification failure code 107. onStart passes the start on to a stored
 * dialog and, when a params entry matches a fixed value, also exits with code 102. The click
 * listeners reuse the static reportEvent helper, so their events carry a single extra value to
 * PayReporter.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import protection.strings.runtime.codec.impl.StringDecoder2;
import protection.strings.runtime.codec.impl.StringDecryptorB;

/**
 * 退出弹窗页面
 */
public class ExitPage extends BasePage {
    /**
     * Assigned only in onShow's two dialog branches and null until then, so both lifecycle methods
     * check for null before using it.
     */
    private BaseDialog dialog;

    public ExitPage(Activity activity, Map params) {
        super(activity, params);
    }

    /**
     * Wraps the one value in a one-element extras array; callers pass the dialog's context.
     */
    public static void reportEvent(Context context, String event, String value) {
        PayReporter.reportWithExtras(context, event, new String[]{value});
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(StringDecryptorB.decrypt(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 229));
        // Reaches a dialog only if onShow has already created one.
        if (dialog != null) {
            dialog.onPageStart();
        }
        // TextUtils.equals compares null-safely, so a missing params entry does not throw here.
        if (TextUtils.equals((CharSequence) params.get(StringDecoder2.decode(new byte[]{}, 65)), StringDecoder2.decode(new byte[]{}, 78))) {
            handleExit();
            AuthenticManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean shouldShow() {
        Logger.log(StringDecryptorB.decrypt(new byte[]{}, 127), StringDecryptorB.decrypt(new byte[]{}, 95));
        return super.shouldShow();
    }

    @Override
    public void onShow() {
        super.onShow();
        String subpage = (String) params.get(StringDecoder2.decode(new byte[]{}, 81));
        String msg = StringDecoder2.decode(new byte[]{}, 232) + subpage;
        Logger.log(StringDecoder2.decode(new byte[]{}, 78), msg);

        // String.valueOf turns a missing subpage into the text "null", so key is never null and
        // equals cannot throw; an unmatched key falls through to the exit branch.
        String key = String.valueOf(subpage);
        if (key.equals(StringDecryptorB.decrypt(new byte[]{}, 207))) {
            PayReporter.reportWithExtras(activity, StringDecoder2.decode(new byte[]{}, 111), new String[0]);
            dialog = new ExitRetainDialog(activity);
        } else if (key.equals(StringDecryptorB.decrypt(new byte[]{}, 150))) {
            PayReporter.reportWithExtras(activity, StringDecryptorB.decrypt(new byte[]{}, 252), new String[0]);
            dialog = new ExitConfirmDialog(activity);
        } else {
            handleExit();
            AuthenticManager.getInstance().onVerifyFailed(107);
        }

        // The cancel listener is attached before show, so a cancel from the first display is
        // already caught.
        if (dialog != null) {
            dialog.setOnCancelListener(new ExitDialogCancelListener(this));
            dialog.show();
        }
    }

    /**
     * 退出确认
     */
    public static class ExitConfirmDialog extends BaseDialog {
        /**
         * Views are set up in the constructor, so the buttons already have their listeners when
         * onShow calls show.
         */
        public ExitConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            // The base handling runs first; then the back press is reported and verification fails
            // with code 106, the same code the cancel button uses.
            super.onBackPressed();
            ExitPage.reportEvent(getContext(), StringDecryptorB.decrypt(new byte[]{}, 116), StringDecryptorB.decrypt(new byte[]{}, 218));
            AuthenticManager.getInstance().onVerifyFailed(106);
        }

        public void setupViews() {
            setTitle(StringDecryptorB.decrypt(new byte[]{}, 7));
            setMessage(StringDecoder2.decode(new byte[]{}, 248));

            // The primary button starts the pay command through ConfirmClickListener, and the
            // secondary one cancels through CancelClickListener.
            View leftButton = findButton(StringDecryptorB.decrypt(new byte[]{}, 90));
            leftButton.setOnClickListener(new ConfirmClickListener(this));
            View rightButton = findSecondaryButton(StringDecryptorB.decrypt(new byte[]{}, 188));
            rightButton.setOnClickListener(new CancelClickListener(this));
            Logger.log(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 148));
        }
    }

    /**
     * 退出挽留
     */
    public static class ExitRetainDialog extends BaseDialog {
        public ExitRetainDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            ExitPage.reportEvent(getContext(), StringDecryptorB.decrypt(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 34));
            // Backing out of the retain dialog fails verification with code 101, not the confirm
            // dialog's 106.
            AuthenticManager.getInstance().onVerifyFailed(101);
        }

        public void setupViews() {
            setTitle(StringDecryptorB.decrypt(new byte[]{}, 32));
            setMessage(StringDecryptorB.decrypt(new byte[]{}, 182));

            View leftButton = findButton(StringDecoder2.decode(new byte[]{}, 228));
            // The primary button opens a URI through RetainClickListener, which ignores repeat
            // clicks; the secondary button gets RetainSecondaryClickListener.
            leftButton.setOnClickListener(new RetainClickListener(this));
            View rightButton = findSecondaryButton(StringDecryptorB.decrypt(new byte[]{}, 100));
            rightButton.setOnClickListener(new RetainSecondaryClickListener(this));
            Logger.log(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 252));
        }
    }
}
