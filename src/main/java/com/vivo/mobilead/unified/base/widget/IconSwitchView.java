package com.vivo.mobilead.unified.base.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The template's mute switch: one icon for muted, one for sound on. */
public class IconSwitchView extends ViewBase {
    private final ImageView imageView;
    private String mutedIcon;
    private String unmutedIcon;
    private Bitmap[] icons;

    public IconSwitchView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() { return imageView; }

    public String getMutedIcon() { return mutedIcon; }
    public String getUnmutedIcon() { return unmutedIcon; }

    public void setIcons(Bitmap[] icons) { this.icons = icons; }

    public void showMuted() {
        if (icons != null) {
            imageView.setImageBitmap(icons[0]);
        }
    }

    public void showUnmuted() {
        if (icons != null) {
            imageView.setImageBitmap(icons[1]);
        }
    }
}
