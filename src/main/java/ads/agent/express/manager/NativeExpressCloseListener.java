/*
 * Tears down the express view for the holder's ad slot when the ad closes. It destroys the view
 * and drops it from mNativeViews, keyed by ad id, clears showingView and logs. For full-screen
 * slots, it then resets the layout size of the slot's container, which it looks up through
 * ActivityProvider2 by slot id.
 */
package ads.agent.express.manager;

import ad.manager.SplashAdLoader$1;

import static ads.util.text.codec.strings.StringDecoder.decode;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.agent.app.config.asset.Logger;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.AdListeners.CloseListener;

public class NativeExpressCloseListener implements CloseListener {

    public final SplashAdLoader$1 holder;

    public NativeExpressCloseListener(SplashAdLoader$1 holder) {
        this.holder = holder;
    }

    @Override
    public void onClose() {
        // The map may hold no view for this id, so destroy runs only when one is found. The remove
        // call and the reset that follow run either way.
        VivoNativeExpressView vivoNativeExpressView = (VivoNativeExpressView) holder.this$0.mNativeViews.get(holder.val$adSlot.getAdId());
        if (vivoNativeExpressView != null) {
            vivoNativeExpressView.destroy();
        }

        holder.this$0.mNativeViews.remove(holder.val$adSlot.getAdId());
        holder.this$0.showingView = null;

        Logger.log(decode(new byte[]{}, 194),
                decode(new byte[]{}, 98));

        // findContainer may return null, and both the log and the resize below are skipped in that
        // case.
        FrameLayout container = ActivityProvider2.getInstance().findContainer(holder.val$adSlot.getSlotId());
        if (container != null) {
            Logger.log(decode(new byte[]{}, 65),
                    decode(new byte[]{}, 126)
                            + holder.val$adSlot.getSlotId());
        }

        // Resize the slot container now that the full-screen ad is gone
        if (holder.val$adSlot.isFullScreen() && container != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            // For the two slot ids matched here, only the height becomes WRAP_CONTENT and the
            // width is left unchanged. Any other full-screen slot gets MATCH_PARENT for both
            // height and width.
            if (String.valueOf(holder.val$adSlot.getSlotId()).equals(decode(new byte[]{}, 242))
                    || String.valueOf(holder.val$adSlot.getSlotId()).equals(decode(new byte[]{}, 105))) {
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            // The changed params are passed back through setLayoutParams so the container is laid
            // out again with the new size.
            container.setLayoutParams(params);
        }

    }
}
