package com.vivo.ad.b;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.ScreenUtil;

import app.common.util.text.crypto.StringDecoder;
import app.common.util.text.crypto.StringDecryptorB;

public class PermissionRow extends ListRow<Permission> {

    private LinearLayout container;
    private TextView titleView;
    private TextView descriptionView;

    public PermissionRow(Context context) {
        super(context);
    }

    @Override
    public void bindItem() {
        Permission data = getItem();
        if (data != null) {
            titleView.setText(data.getTitle());
            descriptionView.setText(data.getDescribe() + StringDecoder.decrypt(new byte[]{}, 88));
        }
    }

    @Override
    public View createView() {
        if (context == null) {
            return null;
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        titleView.setTextColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 153)));
        descriptionView = new TextView(context);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        descriptionView.setTextColor(Color.parseColor(StringDecryptorB.decrypt(new byte[]{}, 185)));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleView);
        container.addView(descriptionView);
        int leftPadding = ScreenUtil.dp2px(context, 20.0f);
        int topPadding = ScreenUtil.dp2px(context, 10.0f);
        ScreenUtil.dp2px(context, 38.33f);
        ScreenUtil.dp2px(context, 23.0f);
        container.setPadding(leftPadding, topPadding, 0, 0);
        return container;
    }
}
