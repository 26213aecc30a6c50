/*
 * Connects one loaded ad's register event to the manager. It passes the holder's native view, cast
 * to ViewGroup, along with the click views, the slot, the layout params and the builder captured
 * at load time to registerView. AdLoadListener creates one of these per successful response.
 */
package adsdk.ads.platform.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import adsdk.ads.model.bean.AdSession;
import adsdk.ads.model.bean.NativeAdHolder;
import app.ads.platform.nativead.NativeAdSlotBuilder;

@SuppressWarnings("ALL")
public class RegisterCallback implements AdSession.RegisterListener {
    public final AdLoadListener listener;
    public final NativeAdSlotBuilder nativeAd;

    public RegisterCallback(AdLoadListener listener, NativeAdSlotBuilder nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onRegister(NativeAdHolder banner, List<View> clickViews, FrameLayout.LayoutParams params) {
        listener.manager.registerView((ViewGroup) banner.getNativeView(), clickViews, listener.slot, params, nativeAd);
    }
}
