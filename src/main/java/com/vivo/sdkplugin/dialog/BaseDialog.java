package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog of the store plugin's pages: a title, a message and one or two buttons in a {@link DialogContentView}. */
public class BaseDialog extends Dialog {
    protected final Context context;
    protected DialogContentView contentView;
    /** Set once the main button was pressed (guards a second press). */
    public boolean clicked;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        createContent();
    }

    public void createContent() {
        DialogContentView view = new DialogContentView(context, DialogContentView.Style.NORMAL);
        setContentView(view, view.createLayoutParams());
        contentView = view;
    }

    public void setTitle(String title) {
        contentView.getTitleView().setText(title);
    }

    public void setMessage(String message) {
        contentView.getMessageView().setText(message);
    }

    public View getMessageView() {
        return contentView.getMessageView();
    }

    /** The main button, labelled. */
    public View findButton(String label) {
        contentView.getButton().setText(label);
        return contentView.getButton();
    }

    /** The second button, labelled and shown. */
    public View findSecondaryButton(String label) {
        contentView.getSecondaryButton().setText(label);
        contentView.getSecondaryButton().setVisibility(View.VISIBLE);
        return contentView.getSecondaryButton();
    }

    /** The page holding the dialog started again. */
    public void onPageStart() {
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : getOwnerActivity();
    }
}
