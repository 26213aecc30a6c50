package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The app ad's retain pop-up: it also offers the app (505). */
public class AppReplayPopupView extends ReplayPopupView {
    public AppReplayPopupView(Context context) {
        super(context);
    }

    @Override
    protected int[] getActions() { return new int[]{501, 502, 505}; }

    @Override
    protected String getActionText(int actionId) { return actionId == 505 ? "Get the app" : super.getActionText(actionId); }
}
