package com.vivo.mobilead.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.widget.VideoPlayerView;

/**
 * An ad's view made from its template: the template engine's context and the container view that
 * shows the template's nodes. Taps on a node go to the engine's click processors (event 0).
 */
public class AdViewHolder {
    private final VafContext vafContext;
    private final Container container;

    public AdViewHolder(VafContext vafContext, ViewBase root) {
        this.vafContext = vafContext;
        this.container = new Container(vafContext.forViewConstruction(), root);
    }

    /**
     * The reward-video template: the player, the countdown and the tip over it, and a divider.
     * The template's node names are the SDK's hidden names, so each lookup finds the first node.
     */
    public static AdViewHolder forRewardVideo(Context context) {
        VafContext vafContext = new VafContext(context);
        ViewBase root = new ViewBase(vafContext, null) {
        };
        ViewBase[] nodes = {new VideoPlayerView(vafContext, null), new NativeText(vafContext, null),
                new NativeText(vafContext, null), new NativeLine(vafContext, null)};
        for (ViewBase node : nodes) {
            node.setName("");
            root.addChild(node);
        }
        return new AdViewHolder(vafContext, root);
    }

    public View getView() { return container; }

    public VafContext getVafContext() { return vafContext; }

    public void destroy() { container.removeAllViews(); }

    /** Shows the nodes' native views one over another and sends taps to the engine. */
    static class Container extends FrameLayout implements IContainer {
        private final ViewBase root;

        Container(Context context, ViewBase root) {
            super(context);
            this.root = root;
            setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            setBackgroundColor(0xFF202020);
            for (final ViewBase node : root.getChildren()) {
                View view = node.getNativeView();
                if (view == null) {
                    continue;
                }
                // the first node fills the container, the texts sit at its top corners, a line is a thin rule
                addView(view, getChildCount() == 0 ? new LayoutParams(-1, -1)
                        : node instanceof NativeLine ? new LayoutParams(2, 40, Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                        : new LayoutParams(-2, -2, Gravity.TOP | (getChildCount() == 1 ? Gravity.START : Gravity.END)));
                if (node.isClickable()) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            root.mContext.getEventManager().emitEvent(0, new EventData(node, v, Container.this));
                        }
                    });
                }
            }
        }

        @Override
        public ViewBase getVirtualView() { return root; }
    }
}
