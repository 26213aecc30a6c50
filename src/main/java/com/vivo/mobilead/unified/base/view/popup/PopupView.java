package com.vivo.mobilead.unified.base.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.report.ClickSource;
import com.vivo.mobilead.unified.base.view.popup.info.ClickPoint;
import com.vivo.mobilead.unified.base.view.popup.listener.PopupClickListener;

/** A pop-up over the ad, with action buttons that report their action id to the click listener. */
public abstract class PopupView<T> {
    protected final Context context;
    protected T data;
    private PopupClickListener clickListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private Dialog dialog;

    public PopupView(Context context) {
        this.context = context;
    }

    public void setClickListener(PopupClickListener listener) { clickListener = listener; }
    public void setData(T data) { this.data = data; }
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) { dismissListener = listener; }
    public void setOnShowListener(DialogInterface.OnShowListener listener) { showListener = listener; }

    /** The message and the action ids of the buttons. */
    protected abstract String getMessage();

    protected abstract int[] getActions();

    protected abstract String getActionText(int actionId);

    public void show() {
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(getMessage());
        content.addView(message);
        for (final int actionId : getActions()) {
            Button button = new Button(context);
            button.setText(getActionText(actionId));
            button.setTag(actionId);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(actionId, new ClickPoint((int) v.getX(), (int) v.getY()), ClickSource.TAP);
                    }
                }
            });
            content.addView(button);
        }
        dialog.setContentView(content);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnShowListener(showListener);
        dialog.show();
    }
}
