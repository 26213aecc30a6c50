/*
 * Handles the bind callback for an express ad view by passing the work to the loader held as
 * holder.this$0. It stores the binder on that loader, then registers the view in the binder's
 * container. showAdId acts as a once-per-ad guard, so a repeated bind for the same ad id only
 * refreshes the stored binder.
 */
package ads.agent.express.manager;

import ad.manager.SplashAdLoader$1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ads.agent.base.session.PromoLayoutHelper;
import ads.agent.base.session.ViewCallbacks.BindListener;

public class NativeExpressBindListener implements BindListener {
    public final SplashAdLoader$1 holder;
    public final VivoNativeExpressView view;

    public NativeExpressBindListener(SplashAdLoader$1 holder, VivoNativeExpressView vivoNativeExpressView) {
        this.holder = holder;
        this.view = vivoNativeExpressView;
    }

    @Override
    public void onBind(PromoLayoutHelper viewBinder,
                       List<View> environmentViews, FrameLayout.LayoutParams miniWindowParams) {
        // The binder is stored before the guard, so it is updated even when registration is
        // skipped.
        holder.this$0.mViewBinder = viewBinder;
        // showAdId changes before register runs, so a second onBind for the same ad id does not
        // register again.
        if (holder.this$0.showAdId != holder.val$adSlot.getAdId()) {
            holder.this$0.showAdId = holder.val$adSlot.getAdId();
            holder.this$0.register(
                    view, (ViewGroup) viewBinder.getContainer(), holder.val$adSlot);
        }
    }
}
