package com.vivo.ad.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;

/** The reward page's feedback dialog (the feedback dialog with a page listener). */
public class AdDialog extends FeedbackDialog {
    public interface Listener extends StateListener {
    }

    public AdDialog(Context context, AdItem adItem, String positionId) {
        super(context, adItem, positionId);
    }

    public void setListener(Listener listener) {
        setStateListener(listener);
    }
}
