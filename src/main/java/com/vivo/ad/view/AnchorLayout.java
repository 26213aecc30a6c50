package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** The part of an ad pop-up that the ad mark sits on and that the pop-up's position follows. */
public class AnchorLayout extends RelativeLayout {
    public AnchorLayout(Context context) {
        super(context);
    }
}
