package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The content of a {@link BaseDialog}: title, message and a row of buttons (the second hidden until used). */
public class DialogContentView extends LinearLayout {
    public enum Style { NORMAL, NOTICE }

    private final TextView titleView;
    private final TextView messageView;
    private final Button button;
    private final Button secondaryButton;

    public DialogContentView(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(style == Style.NOTICE ? Color.rgb(255, 248, 225) : Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        addView(titleView);
        addView(messageView);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        button = new Button(context);
        secondaryButton = new Button(context);
        secondaryButton.setVisibility(View.GONE);
        row.addView(secondaryButton);
        row.addView(button);
        addView(row);
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getButton() {
        return button;
    }

    public Button getSecondaryButton() {
        return secondaryButton;
    }
}
