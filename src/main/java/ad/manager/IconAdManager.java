/*
 * Manages floating icon ads from the vivo mobile ad SDK. It loads one ad at a time and keys each
 * ad by slot id. loadIconAD creates an ad and starts loading it. Once an ad is ready,
 * canLoadIconAD stays false until the ad is closed, cleared or fails while showing, and any load
 * requested meanwhile is parked in pendingParam. openIconAd reads the size and position config and
 * shows the stored ad. The close, clear and failure paths destroy or drop the ad, allow loading
 * again and start the parked request. openADed lets the failure callback tell a show failure from
 * a load failure.
 */
package ad.manager;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ads.common.security.strings.decoder.StringDecoder;
import ads.common.security.strings.decoder.StringDecoder2;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import ad.sdk.bridge.AdTracker;
import ads.core.support.util.log.Logger;

public class IconAdManager {
    private final static String TAG = null;
    /**
     * 悬浮广告对象集合
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * 是否允许加载icon广告，广告加载完成后置为false
     */
    private boolean canLoadIconAD = true;
    /**
     * 标记成功播放广告，用于区分到底是广告加载失败还是广告播放失败
     */
    private boolean openADed;
    /**
     * Holds at most one waiting request, and a newer blocked load overwrites an older one.
     */
    private AdSlot pendingParam;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    /**
     * Unlike closeIconAd, this does not call param.release(), and it does nothing at all when no
     * ad is stored for the slot, so the parked request keeps waiting.
     */
    public void clearTimeOutAd(final AdSlot param) {
        UnifiedVivoFloatIconAd vivoFloatIconAd = iconAdArray.get(param.getSlotId());
        if (vivoFloatIconAd != null) {
            vivoFloatIconAd.destroy();
            iconAdArray.remove(param.getSlotId());
            canLoadIconAD = true;
            if (pendingParam != null) {//有未加载的，加载下一个
                // pendingParam is cleared before the call so the parked slot is consumed once;
                // loadIconAD only writes pendingParam again if loading is still blocked.
                AdSlot temp = pendingParam;
                pendingParam = null;
                loadIconAD(temp);
            }
        }
    }

    public void closeIconAd(final AdSlot param) {
        UnifiedVivoFloatIconAd vivoFloatIconAd = iconAdArray.get(param.getSlotId());
        if (vivoFloatIconAd == null) {
            // Reached when the slot has no stored ad, for example after a failure callback already
            // removed it.
            param.reportError(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 208), "", "");
            return;
        }
        param.release();
        vivoFloatIconAd.destroy();
        iconAdArray.remove(param.getSlotId());
        // Reopens loading before starting the parked request, which otherwise would just be parked
        // again.
        canLoadIconAD = true;
        //判断pendingParam
        if (pendingParam != null) {//有未加载的，加载下一个
            AdSlot temp = pendingParam;
            pendingParam = null;
            loadIconAD(temp);
        }
    }

    public void loadIconAD(final AdSlot param) {
        // The flag turns false only in onAdReady, so calls made while a load is still in flight
        // are not parked and start their own load.
        if (!canLoadIconAD) {
            pendingParam = param;
            return;
        }
        AdParams mAdParams = new AdParams.Builder(param.getPositionId()).build();
        UnifiedVivoFloatIconAd vivoFloatIconAd = new UnifiedVivoFloatIconAd(AdTracker.getActivityHolder().getActivity(), mAdParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                Logger.log(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 158) + param.getSlotId());
                // Blocks further loads until close, clear or a show failure sets the flag back.
                canLoadIconAD = false;
                param.reportReady();
                param.notifyReady();
            }

            @Override
            public void onAdShow() {
                Logger.log(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 163));
                param.reportShow();
                param.onShown();
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 107));
                param.reportClick();
            }

            @Override
            public void onAdClose() {
                Logger.log(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 2));
                // Resetting first means any later failure callback for this ad is treated as a
                // load failure.
                openADed = false;
                closeIconAd(param);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 65) + vivoAdError.getCode() + StringDecoder2.decode(new byte[]{}, 188) + vivoAdError.getMsg());
                // The entry is removed in both branches, so a later open or close for this slot
                // reports an error.
                iconAdArray.remove(param.getSlotId());
                if (openADed) {//已经开发播放，表示是show失败
                    param.reportShowFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    param.release();
                    openADed = false;
                    canLoadIconAD = true;
                    if (pendingParam != null) {//有未加载的，加载下一个
                        AdSlot temp = pendingParam;
                        pendingParam = null;
                        loadIconAD(temp);
                    }
                } else {
                    // On a load failure the loading flag and pendingParam are left untouched, so
                    // no parked request starts here.
                    param.reportLoadFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });
        // Stored before loadAd so callbacks and openIconAd can find it by slot id; a second load
        // for the same slot id replaces the stored reference.
        iconAdArray.put(param.getSlotId(), vivoFloatIconAd);
        vivoFloatIconAd.loadAd();
    }

    public void onDestroy() {
        // Destroys every stored ad but leaves canLoadIconAD and pendingParam as they are.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd vivoFloatIconAd = iconAdArray.valueAt(i);
            if (vivoFloatIconAd != null) vivoFloatIconAd.destroy();
        }
        iconAdArray.clear();
    }

    public void openIconAd(final AdSlot param, ActivityHolder holder) {
        UnifiedVivoFloatIconAd vivoFloatIconAd = iconAdArray.get(param.getSlotId());
        // The holder and its activity are checked before the stored ad, so a missing holder is
        // reported even when no ad exists.
        if (holder == null) {
            param.reportError(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 255), "", "");
            return;
        }
        if (null == holder.getActivity()) {
            param.reportError(StringDecoder2.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 37), "", "");
            return;
        }
        if (vivoFloatIconAd == null) {
            param.reportError(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 119), "", "");
            return;
        }
        //获取宽高
        String width = param.getConfig(StringDecoder2.decode(new byte[]{}, 224));
        // An empty config keeps WRAP_CONTENT (-2); otherwise the text is parsed, so "120" gives
        // 120 and non-numeric text throws NumberFormatException.
        int iconWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
        if (width.length() > 0) {
            iconWidth = Integer.parseInt(width);
        }
        String height = param.getConfig(StringDecoder2.decode(new byte[]{}, 132));
        int iconHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        if (height.length() > 0) {
            iconHeight = Integer.parseInt(height);
        }
        //左上角默认位置
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);

        String left = param.getConfig(StringDecoder.decode(new byte[]{}, 5));
        // The position defaults reuse WRAP_CONTENT, so with no left or top config showAd receives
        // -2, -2.
        int iconLeft = FrameLayout.LayoutParams.WRAP_CONTENT;
        if (left.length() > 0) {
            iconLeft = Integer.parseInt(left);
        }

        String top = param.getConfig(StringDecoder.decode(new byte[]{}, 70));
        int iconTop = FrameLayout.LayoutParams.WRAP_CONTENT;
        if (top.length() > 0) {
            iconTop = Integer.parseInt(top);
        }
        layoutParams.setMargins(iconLeft, iconTop, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        Logger.log(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 79) + param.getType() + StringDecoder.decode(new byte[]{}, 75) + iconLeft + StringDecoder2.decode(new byte[]{}, 164) + iconTop + StringDecoder.decode(new byte[]{}, 217) + iconWidth + StringDecoder2.decode(new byte[]{}, 184) + iconHeight);
        //设置显示成功标记
        openADed = true;
        // openADed is set just before showing, so a failure callback from here on is reported as a
        // show failure and releases the slot.
        vivoFloatIconAd.showAd(holder.getActivity(), iconLeft, iconTop);

    }
}
