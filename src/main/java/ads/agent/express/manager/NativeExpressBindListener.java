package ads.agent.express.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ads.agent.base.session.PromoLayoutHelper;
import ads.agent.base.session.ViewCallbacks.BindListener;

public class NativeExpressBindListener implements BindListener {
    public final ExpressAdLoader holder;
    public final VivoNativeExpressView view;

    public NativeExpressBindListener(ExpressAdLoader holder, VivoNativeExpressView vivoNativeExpressView) {
        this.holder = holder;
        this.view = vivoNativeExpressView;
    }

    @Override
    public void onBind(PromoLayoutHelper viewBinder,
                       List<View> environmentViews, FrameLayout.LayoutParams miniWindowParams) {
        holder.manager.mViewBinder = viewBinder;
        if (holder.manager.showAdId != holder.ad.getAdId()) {
            holder.manager.showAdId = holder.ad.getAdId();
            holder.manager.register(
                    view, (ViewGroup) viewBinder.getContainer(), holder.ad);
        }
    }
}
