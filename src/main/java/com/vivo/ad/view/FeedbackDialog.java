package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.ReportUtil;

/** The ad feedback dialog: the user says why the ad is unwanted; each choice is reported and closes it. */
public class FeedbackDialog extends Dialog {
    public interface StateListener {
        void dismiss();

        void onShow();
    }

    private final AdItem adItem;
    private final String positionId;
    private StateListener stateListener;

    public FeedbackDialog(Context context, AdItem adItem, String positionId) {
        super(context);
        this.adItem = adItem;
        this.positionId = positionId;
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (stateListener != null) {
                    stateListener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (stateListener != null) {
                    stateListener.dismiss();
                }
            }
        });
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /** Shows the choices; `orientation` 1 lays them out in a row, otherwise in a column. */
    public void show(int orientation) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(orientation == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        String[] reasons = {"Not interested", "Seen too often", "Misleading"};
        for (String reason : reasons) {
            Button button = new Button(getContext());
            button.setText(reason);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportUtil.reportFeedbackClick(adItem, positionId);
                    dismiss();
                }
            });
            content.addView(button);
        }
        setContentView(content);
        show();
    }
}
