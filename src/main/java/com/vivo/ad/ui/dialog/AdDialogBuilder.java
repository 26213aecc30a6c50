package com.vivo.ad.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdDialog;
import com.vivo.ad.dialog.DialogInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AnchorLayout;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ScreenUtil;

/** Builds and shows the ad pop-up (an AdDialog with the ad's title, text and picture). */
public class AdDialogBuilder {
    private final Context context;
    private AdItem adItem;
    private String sourceAppend;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener clickListener;

    public AdDialogBuilder(Context context) {
        this.context = context;
    }

    public AdDialogBuilder setAdItem(AdItem adItem) { this.adItem = adItem; return this; }
    public AdDialogBuilder setSourceAppend(String sourceAppend) { this.sourceAppend = sourceAppend; return this; }
    public AdDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) { showListener = listener; return this; }
    public AdDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) { dismissListener = listener; return this; }
    public AdDialogBuilder setOnAdClickListener(View.OnClickListener listener) { clickListener = listener; return this; }

    /** Shows the pop-up (a tap on it opens the ad) at the gravity, its height `ratio` of the screen's (0: as high as its content). */
    public AdDialog show(int gravity, float ratio) {
        DialogInfo info = new DialogInfo();
        info.setTitle(adItem.getTitle());
        info.setDescription(adItem.getDescription());
        String url = adItem.getAdMaterial() == null || adItem.getAdMaterial().getImageUrls().isEmpty()
                ? null : adItem.getAdMaterial().getImageUrls().get(0);
        info.setImage(DrawableUtil.getAdBitmap(url));
        info.setDownloadUrl(adItem.getAppInfo() == null ? null : adItem.getAppInfo().getDownloadUrl());
        final AdDialog dialog = new PopupDialog(context, adItem, info, sourceAppend);
        dialog.anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openAdPage(context, adItem, false, false, null, sourceAppend, -1, 1, 0, false, "", -1, false);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = gravity;
        if (ratio > 0) {
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * ratio);
        }
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /** The pop-up's content: title, text and picture. */
    static class PopupDialog extends AdDialog {
        PopupDialog(Context context, AdItem adItem, DialogInfo info, String positionId) {
            super(context, adItem, adItem.getAppInfo(), info, positionId, null, null, 0);
        }

        @Override
        public void initContent() {
            anchorView = new AnchorLayout(getContext());
            anchorView.setBackgroundColor(0xFFFFFFFF);
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            int pad = ScreenUtil.dp2px(getContext(), 12);
            column.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(dialogInfo.getImage());
            column.addView(image, new LinearLayout.LayoutParams(-1, ScreenUtil.dp2px(getContext(), 120)));
            titleView = new TextView(getContext());
            titleView.setText(dialogInfo.getTitle());
            titleView.setTextColor(0xFF000000);
            column.addView(titleView);
            descriptionView = new TextView(getContext());
            descriptionView.setText(dialogInfo.getDescription());
            column.addView(descriptionView);
            anchorView.addView(column);
            contentLayout.addView(anchorView);
        }

        @Override
        public void initViews() {
            rootLayout.setGravity(Gravity.CENTER);
            setContentView(rootLayout);
        }
    }
}
