package ads.agent.express.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ads.agent.base.session.ViewCallbacks.RenderCallback;

public class NativeExpressRenderListener implements RenderCallback {
    public final ExpressAdLoader holder;
    public final VivoNativeExpressView view;

    public NativeExpressRenderListener(ExpressAdLoader holder, VivoNativeExpressView vivoNativeExpressView) {
        this.holder = holder;
        this.view = vivoNativeExpressView;
    }

    @Override
    public void onRender(ViewGroup nativeRoot, List<View> views,
                         FrameLayout.LayoutParams params) {
        if (holder.manager.showAdId != holder.ad.getAdId()) {
            holder.manager.showAdId = holder.ad.getAdId();
            holder.manager.register(
                    view, nativeRoot, holder.ad);
        }
    }
}
