package ads.agent.express.manager;

import static ads.util.text.codec.strings.StringDecoder.decode;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.agent.app.config.asset.Logger;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.AdListeners.CloseListener;

public class NativeExpressCloseListener implements CloseListener {

    public final ExpressAdLoader holder;

    public NativeExpressCloseListener(ExpressAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onClose() {
        VivoNativeExpressView vivoNativeExpressView = (VivoNativeExpressView) holder.manager.mNativeViews.get(holder.ad.getAdId());
        if (vivoNativeExpressView != null) {
            vivoNativeExpressView.destroy();
        }

        holder.manager.mNativeViews.remove(holder.ad.getAdId());
        holder.manager.showingView = null;

        Logger.log(decode(new byte[]{}, 194),
                decode(new byte[]{}, 98));

        FrameLayout activity = ActivityProvider2.getInstance().findContainer(holder.ad.getSlotId());
        if (activity != null) {
            Logger.log(decode(new byte[]{}, 65),
                    decode(new byte[]{}, 126)
                            + holder.ad.getSlotId());
        }

        // Resize the slot container now that the full-screen ad is gone
        if (holder.ad.isFullScreen() && activity != null) {
            ViewGroup.LayoutParams params1 = activity.getLayoutParams();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) params1;
            if (holder.ad.getSlotId().equals(decode(new byte[]{}, 242))
                    || holder.ad.getSlotId().equals(decode(new byte[]{}, 105))) {
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            activity.setLayoutParams(params);
        }

    }
}
