package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

/** The notice's only button: the notice closes with its page. */
public class NoticeButtonClickListener implements View.OnClickListener {
    public final NoticePage.NoticeDialog dialog;

    public NoticeButtonClickListener(NoticePage.NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
