/*
 * Shows a notice dialog whose text comes from the page params and which the back key cannot close.
 * shouldShow returns true in every case. onShow builds a NoticeDialog with the message and shows
 * it without keeping a reference. The dialog falls back to fixed text when the param is empty,
 * indents its message view and gives its single button a NoticeButtonClickListener.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import protection.strings.runtime.codec.impl.StringDecoder2;
import protection.strings.runtime.codec.impl.StringDecryptorB;

/**
 * 通知弹窗页面，弹窗无法通过返回键关闭
 */
public class NoticePage extends BasePage {
    public NoticePage(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(StringDecoder2.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 164));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean shouldShow() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 146));
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        String message = (String) params.get(StringDecryptorB.decrypt(new byte[]{}, 9));
        // The params value is cast to String, so a non-string entry throws ClassCastException,
        // while null passes and is handled in setupViews.
        NoticeDialog dialog = new NoticeDialog(activity, message);
        dialog.show();
    }

    public static class NoticeDialog extends BaseDialog {
        public String message;

        public NoticeDialog(Context context, String message) {
            super(context);
            this.message = message;
            // message must be assigned before setupViews runs, because setupViews reads it.
            setupViews();
        }

        @Override
        public void onBackPressed() {
            // DO NOTHING, User can't cancel this dialog
        }

        public void setupViews() {
            setTitle(StringDecryptorB.decrypt(new byte[]{}, 100));
            // TextUtils.isEmpty covers both null and the empty string, so either gets the fixed
            // default text.
            if (TextUtils.isEmpty(message)) {
                message = StringDecryptorB.decrypt(new byte[]{}, 45);
            }
            setMessage(message);

            View msgView = getMessageView();
            if (msgView instanceof TextView) {
                // Converts 16dp to pixels for the screen density, e.g. 32 px at density 2.0, with
                // the int cast truncating any fraction; other view types keep their padding.
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.getResources().getDisplayMetrics());
                msgView.setPadding(pixel, 0, 0, 0);
            }

            View leftButton = findButton(StringDecoder2.decode(new byte[]{}, 13));
            leftButton.setOnClickListener(new NoticeButtonClickListener(this));
        }

        @Override
        public void createContent() {
            // A transparent window background leaves the visible shape to the content view.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogContentView dialogView = new DialogContentView(context, DialogContentView.Style.NOTICE);
            setContentView(dialogView, dialogView.createLayoutParams());
            // The new view is also stored in the inherited contentView field, so it stays
            // reachable through that field.
            contentView = dialogView;
        }
    }
}
