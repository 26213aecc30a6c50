package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a view template. Template visibility: 1 visible, 0 invisible, 2 gone.
 * Nodes with a native view show it; others only group children.
 */
public abstract class ViewBase {
    public VafContext mContext;
    public ViewCache mViewCache;
    protected String mName;
    protected int mVisibility = 1;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected boolean mClickable;
    protected boolean mClick2;
    protected Paint mShaderPaint;
    protected Bitmap mBackgroundImg;
    protected final List<ViewBase> mChildren = new ArrayList<>();

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public void setName(String name) { mName = name; }

    public void addChild(ViewBase child) { mChildren.add(child); }
    public List<ViewBase> getChildren() { return mChildren; }

    /** This node or the first descendant with the given name. */
    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mChildren) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public View getNativeView() { return null; }

    public int getVisibility() { return mVisibility; }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    /** Visible only if this node and every node it belongs to is. */
    public boolean decideFinalVisibility() {
        View view = getNativeView();
        return mVisibility == 1 && (view == null || view.isShown() || view.getParent() == null);
    }

    public String getAction() { return mAction; }
    public String getActionParam() { return mActionParam; }
    public boolean isAutoDL() { return mAutoDL; }
    public boolean isClickable() { return mClickable; }
    public boolean isClick2() { return mClick2; }

    public void setShaderPaint(Paint paint) { mShaderPaint = paint; }

    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImg = bitmap;
        View view = getNativeView();
        if (view != null && mContext != null) {
            view.setBackground(new BitmapDrawable(mContext.forViewConstruction().getResources(), bitmap));
        }
    }

    public boolean setAttribute(int key, int value) { return false; }
    public boolean setAttribute(int key, float value) { return false; }
    public boolean setAttribute(int key, String value) { return false; }
    public boolean setRPAttribute(int key, int value) { return false; }
    public boolean setRPAttribute(int key, float value) { return false; }

    public void onParseValueFinished(float scaleFactor) {
    }

    public void reset() {
    }
}
