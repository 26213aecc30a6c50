package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.popup.PopupView;

/** Asks a user who closes a reward video early whether to leave (501) or keep watching (502). */
public class ReplayPopupView extends PopupView<AdItem> {
    public ReplayPopupView(Context context) {
        super(context);
    }

    @Override
    protected String getMessage() { return "Watch to the end to get the reward."; }

    @Override
    protected int[] getActions() { return new int[]{501, 502}; }

    @Override
    protected String getActionText(int actionId) { return actionId == 501 ? "Leave" : "Keep watching"; }
}
