package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** The install button of an app ad, whose text follows the download. */
public class InstallView extends TextView {

    public InstallView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
