/*
 * Builds the overlay views for an H5 ad and manages how they sit inside a RelativeLayout: a white
 * full-size background, the full-size H5AdView, a rounded text label at the top right and an
 * AdTagView at the top left. All four views are created in the constructor. load, setFrom,
 * setCallback and setTagText then configure them. attach adds whichever views are missing; the
 * first time it adds the H5 view it resets that view's preload flag and calls loadPage. pause,
 * resume and destroy are passed through to the H5 view only, and detach removes all four views.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.ScreenUtil;

import encrypt.runtime.runtime.strings.strings.StringDecoder;
import encrypt.runtime.runtime.strings.strings.StringDecoder2;

/**
 * 封装 H5 视图、背景、右上角文字标签与左上角广告标签。
 */
public class H5AdContainer {

    /**
     * The four view fields are assigned only in initViews, which the constructor calls, so they
     * are set for the whole life of the object.
     */
    private View background;
    private H5AdView h5View;
    private TextView label;
    private AdTagView tagView;

    /**
     * Field initializers run before the constructor body, so this text is already set when
     * initViews passes it to label.setText.
     */
    private String hintText = StringDecoder.dbHelper(new byte[]{}, 190);

    public H5AdContainer(Context activity) {
        initViews(activity);
    }

    /**
     * 构建所有子视图。
     */
    private void initViews(Context activity) {
        // 1. 背景：白色
        RelativeLayout.LayoutParams background_params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        // Stays white behind the H5 view, because attach adds it to the parent first.
        background = new View(activity);
        background.setBackgroundColor(Color.WHITE);
        background.setLayoutParams(background_params);

        // 2. H5 广告视图（铺满）
        RelativeLayout.LayoutParams h5_params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        h5View = new H5AdView(activity);
        h5View.setLayoutParams(h5_params);

        // 3. 右上角文字标签
        label = new TextView(activity);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(StringDecoder.dbHelper(new byte[]{}, 28)));
        shape.setStroke(1, Color.parseColor(StringDecoder.dbHelper(new byte[]{}, 153)));
        // A 12.67dp radius on a 25.33dp-tall label is about half the height (25.33 / 2 ≈ 12.67),
        // so the short ends come out fully rounded.
        shape.setCornerRadius(ScreenUtil.dp2px(activity, 12.67f));
        label.setText(hintText);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.parseColor(StringDecoder.dbHelper(new byte[]{}, 74)));
        label.setBackground(shape);
        int label_width = ScreenUtil.dp2px(activity, 54.67f);
        int label_height = ScreenUtil.dp2px(activity, 25.33f);
        RelativeLayout.LayoutParams label_params =
                new RelativeLayout.LayoutParams(label_width, label_height);
        label_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        label_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read once, at construction, so rotating the device later does not change
        // this margin; portrait gets 20dp and landscape 24.66dp.
        if (ScreenUtil.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
            label_params.rightMargin = ScreenUtil.dp2px(activity, 20);
        } else {
            label_params.rightMargin = ScreenUtil.dp2px(activity, 24.66f);
        }
        // The top margin goes through ScreenUtil.dip2px, while the sizes above use dp2px.
        label_params.topMargin = ScreenUtil.dip2px(activity, 19.33f);
        label.setLayoutParams(label_params);

        // 4. 左上角广告标签（内容在 setTagText 中设置）
        tagView = new AdTagView(activity);
        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setShape(GradientDrawable.RECTANGLE);
        tagDrawable.setColor(Color.parseColor(StringDecoder.dbHelper(new byte[]{}, 151)));
        tagDrawable.setStroke(1, Color.parseColor(StringDecoder2.cacheMap(new byte[]{}, 238)));
        tagDrawable.setCornerRadius(ScreenUtil.dp2px(activity, 3));
        tagView.setTagBackground(tagDrawable);
        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tag_params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        tag_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tag_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Places the tag 20dp from the left and 25dp from the top.
        tag_params.leftMargin = ScreenUtil.dip2px(activity, 20);
        tag_params.topMargin = ScreenUtil.dip2px(activity, 25);
        tagView.setLayoutParams(tag_params);
    }

    /** 判断 H5 视图是否已挂到父容器。 */
    public boolean isH5Attached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        // indexOfChild returns -1 for a view that is not a direct child, so a view in some other
        // parent counts as not attached here.
        return h5View != null && parent.indexOfChild(h5View) >= 0;
    }

    /** 暂停 H5 视图。 */
    public void pause() {
        if (h5View != null) {
            h5View.pause();
        }
    }

    /** 恢复 H5 视图。 */
    public void resume() {
        if (h5View != null) {
            h5View.resume();
        }
    }

    /**
     * 以智能 H5 模式绑定广告数据。
     */
    public void load(AdItem adItem,
              String oaid,
              BackUrlInfo backUrlInfo,
              int deviceOrientation,
              int displayType) {
        // Smart H5 mode is always switched on before the data is passed, whatever the arguments
        // are.
        h5View.setSmartH5(true);
        h5View.setData(adItem, oaid, backUrlInfo, deviceOrientation, displayType);
    }

    /** 设置 H5 视图的来源。 */
    public void setFrom(int from) {
        if (h5View != null) {
            h5View.setFrom(from);
        }
    }

    /**
     * 将子视图（background / h5View / tagView）挂到父容器，已挂上的跳过；
     * isPopup 为 true 时附加右上角标签，否则将其移除。
     */
    public void attach(RelativeLayout parent, boolean isPopup) {
        if (parent == null) {
            return;
        }
        // addView appends on top, so a first attach stacks background, H5 view, tag and then
        // label. A view that is already present keeps its place in the stack.
        if (parent.indexOfChild(background) < 0) {
            parent.addView(background);
        }
        if (parent.indexOfChild(h5View) < 0) {
            parent.addView(h5View);
            // The page loads only when the H5 view is newly added; calling attach again while it
            // is still attached does not reload it.
            h5View.setPreloadFlag(0);
            h5View.loadPage();
        }
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }
        // The label follows isPopup on every call, so attaching again with false takes it off a
        // parent that still has it.
        if (isPopup) {
            if (parent.indexOfChild(label) < 0) {
                parent.addView(label);
            }
        } else {
            if (parent.indexOfChild(label) >= 0) {
                parent.removeView(label);
            }
        }
    }

    /** 从父容器拆除全部子视图。 */
    public void detach(RelativeLayout parent) {
        if (parent == null) {
            return;
        }
        // Every view is removed whether or not it is currently attached.
        parent.removeView(background);
        parent.removeView(h5View);
        parent.removeView(tagView);
        parent.removeView(label);
    }

    public void setCallback(H5Callback callback) {
        // No null check is needed, because h5View is always set by the constructor.
        h5View.setWebCallback(callback);
    }

    public void setTagText(String iconUrl, String text, String extraInfo) {
        if (tagView != null) {
            // The icon bitmap is looked up in FileCache by URL, and the result is passed on to the
            // tag as it comes back.
            tagView.setTagContent(FileCache.getInstance().getBitmap(iconUrl), text, extraInfo, false);
        }
    }

    public void setLabelClickListener(View.OnClickListener listener) {
        if (label != null) {
            // The label is only in the parent while attach was last called with isPopup true, so
            // this listener only gets clicks in popup mode.
            label.setOnClickListener(listener);
        }
    }

    /** 销毁 H5 视图。 */
    public void destroy() {
        // Only the H5 view is destroyed; the views stay in the parent until detach is called.
        if (h5View != null) {
            h5View.destroy();
        }
    }
}
