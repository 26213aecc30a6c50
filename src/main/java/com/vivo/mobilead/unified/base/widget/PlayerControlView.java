package com.vivo.mobilead.unified.base.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.template.ViewActionListener;

import java.util.UUID;

/** The template's player controls: the action button over the video, which reports taps to the page. */
public class PlayerControlView extends ViewBase {
    private final Button button;
    private final String token = UUID.randomUUID().toString();
    private ViewActionListener listener;
    private ViewBase countdown;
    private boolean active;
    private int downX;
    private int downY;

    public PlayerControlView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        button = new Button(context.forViewConstruction());
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && active) {
                    listener.onClick(PlayerControlView.this, isAutoDL(), button.getText().toString(), downX, downY, downX, downY);
                }
            }
        });
    }

    @Override
    public View getNativeView() { return button; }

    public void bind(AdItem adItem, ViewBase countdown) {
        this.countdown = countdown;
        active = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void setListener(ViewActionListener listener) { this.listener = listener; }

    public String getToken() { return token; }

    public double getSensorX() { return 0; }
    public double getSensorY() { return 0; }
    public double getSensorZ() { return 0; }

    public void pause() { active = false; }
    public void resume() { active = true; }
    public void stop() { active = false; }
}
