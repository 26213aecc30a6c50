package app.sdk.ad.nativead.view;

import android.content.Context;

import app.sdk.ad.data.NativeAdRegistry;
import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.BaseOverlayView;

/** The overlay of a group of two native ads (plain view of the group's first). */
public class GroupAdView extends BaseOverlayView {

    public GroupAdView(Context context, String groupId) {
        super(context, (NativeAdSlot) NativeAdRegistry.getInstance().findNativeData(NativeAdRegistry.getInstance().findListByType(groupId).get(0)));
    }
}
