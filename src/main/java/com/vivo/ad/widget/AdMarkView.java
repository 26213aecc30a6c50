package com.vivo.ad.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** The "Ad" mark shown on an ad. */
public class AdMarkView extends TextView {
    private AdItem adItem;
    private String positionId;

    public AdMarkView(Context context) {
        super(context);
        setText("Ad");
        setTextSize(10);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0x66000000);
    }

    public void update(Builder builder) {
        adItem = builder.adItem;
        positionId = builder.positionId;
    }

    public static class Builder {
        private final Context context;
        private final AdItem adItem;
        private final String positionId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, AdItem adItem, String positionId) {
            this.context = context;
            this.adItem = adItem;
            this.positionId = positionId;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) { showListener = listener; return this; }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) { dismissListener = listener; return this; }

        public AdMarkView build() {
            AdMarkView view = new AdMarkView(context);
            view.update(this);
            return view;
        }
    }
}
