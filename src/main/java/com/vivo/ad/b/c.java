package com.vivo.ad.b;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.ScreenUtil;

import app.common.util.text.crypto.StringDecoder;
import app.common.util.text.crypto.StringDecryptorB;

public class c extends a<Permission> {

    private LinearLayout d;
    private TextView e;
    private TextView f;

    public c(Context context) {
        super(context);
    }

    @Override
    public void a() {
        Permission data = c();
        if (data != null) {
            e.setText(data.getTitle());
            f.setText(data.getDescribe() + StringDecoder.decrypt(new byte[]{}, 88));
        }
    }

    @Override
    public View d() {
        if (c == null) {
            return null;
        }
        e = new TextView(c);
        e.setTextSize(1, 15.0f);
        e.setTextColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 153)));
        f = new TextView(c);
        f.setTextSize(1, 11.0f);
        f.setTextColor(Color.parseColor(StringDecryptorB.decrypt(new byte[]{}, 185)));
        d = new LinearLayout(c);
        d.setOrientation(LinearLayout.VERTICAL);
        d.addView(e);
        d.addView(f);
        int leftPadding = ScreenUtil.dp2px(c, 20.0f);
        int topPadding = ScreenUtil.dp2px(c, 10.0f);
        ScreenUtil.dp2px(c, 38.33f);
        ScreenUtil.dp2px(c, 23.0f);
        d.setPadding(leftPadding, topPadding, 0, 0);
        return d;
    }
}
