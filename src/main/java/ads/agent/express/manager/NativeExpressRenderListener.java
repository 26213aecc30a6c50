/*
 * Handles the render callback for an express ad view. Once the view is rendered into nativeRoot,
 * it registers the view with holder.this$0 against that root, at most once per ad id.
 */
package ads.agent.express.manager;

import ad.manager.SplashAdLoader$1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ads.agent.base.session.ViewCallbacks.RenderCallback;

public class NativeExpressRenderListener implements RenderCallback {
    public final SplashAdLoader$1 holder;
    public final VivoNativeExpressView view;

    public NativeExpressRenderListener(SplashAdLoader$1 holder, VivoNativeExpressView vivoNativeExpressView) {
        this.holder = holder;
        this.view = vivoNativeExpressView;
    }

    @Override
    public void onRender(ViewGroup nativeRoot, List<View> views,
                         FrameLayout.LayoutParams params) {
        // showAdId is set before register, so a repeated render for the same ad id does not
        // register again. Unlike the bind listener, no view binder is stored here.
        if (holder.this$0.showAdId != holder.val$adSlot.getAdId()) {
            holder.this$0.showAdId = holder.val$adSlot.getAdId();
            holder.this$0.register(
                    view, nativeRoot, holder.val$adSlot);
        }
    }
}
