package app.ad.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.daldavel.SplashActivity;

import java.util.List;

import app.sdk.ad.data.NativeAdRegistry;
import app.sdk.ad.data.DisplayItem;
import app.sdk.ad.data.OverlayMaterial;
import ads.agent.base.core.ActivityHolder;
import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.overlay.CloseListener;
import app.ui.popup.overlay.OverlayHost;
import ads.splash.view.BannerAdView;
import ads.splash.view.BannerView;
import app.sdk.ad.nativead.view.BaseAdAgent;
import app.ui.popup.overlay.BaseOverlayView;
import app.sdk.ad.nativead.view.Callback2;
import app.sdk.ad.nativead.view.EmbeddedAdView;
import app.sdk.ad.nativead.view.GroupAdView;
import app.sdk.ad.nativead.view.NativeSplashView;
import app.sdk.ad.nativead.view.ResponseHeaders;
import app.sdk.ad.nativead.view.SlotGroupAdView;
import ads.splash.view.SplashAdView;
import ads.agent.base.core.ActivityProvider2;
import app.config.asset.HandlerUtil;
import app.sdk.common.util.misc.Logger;
import app.text.codec.strings.decode.StringDecoder;
import app.text.codec.strings.decode.StringDecryptorB;

public class NativeAdManager {

    public String TAG = StringDecryptorB.name(new byte[]{}, 114);

    private SparseArray<ActivityHolder> nativeDataArray = new SparseArray<>();
    private SparseArray<OverlayHost> nativeViewArray = new SparseArray<>();
    private NativeSplashView nativeSplashView;

    public void putBaseNativeView(int id, OverlayHost overlayHost) {
        if (id >= 0) {
            nativeViewArray.put(id, overlayHost);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    public OverlayHost getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }

    public void putNativeData(int id, Object nativeData) {
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (ActivityHolder) nativeData);
        }
    }

    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    public void removeNativeData(int id) {
        Logger.i(TAG, StringDecoder.name(new byte[]{}, 3));
        if (nativeDataArray.get(id) != null) {
            Logger.i(TAG, StringDecryptorB.name(new byte[]{}, 192) + id + StringDecoder.name(new byte[]{}, 83) + nativeDataArray.size());
            nativeDataArray.remove(id);
            Logger.i(TAG, StringDecryptorB.name(new byte[]{}, 80) + nativeDataArray.size());
        } else {
            Logger.i(TAG, StringDecryptorB.name(new byte[]{}, 171) + id);
        }
    }

    public void eventCallBack(int id, int tag, Object object){
        OverlayHost item = nativeViewArray.get(id);
        if(tag == 1){
            item.onClick();
        }
    }

    private OverlayHost getMsgViewByOpentype(Context context, OverlayMaterial activityAdSlot, NativeAdSlot nativeAdSlot) {
        String type = activityAdSlot.getOpenType();
        int slotid = activityAdSlot.getSlotId();
        OverlayHost nativieView = null;
        if (type.equals(StringDecoder.name(new byte[]{}, 215))) {
            nativieView = new BaseOverlayView(context, nativeAdSlot);
        } else if (type.equals(StringDecoder.name(new byte[]{}, 162))) {
            nativieView = new Callback2(context, nativeAdSlot);
        } else if (type.equals(StringDecoder.name(new byte[]{}, 51))) {
            if (slotid == 5) {
                nativieView = new BaseAdAgent(context, nativeAdSlot);
            } else if (slotid > 5 && slotid < 9) {
                nativieView = new BannerAdView(context, nativeAdSlot);
            } else {
                nativieView = new BannerView(context, nativeAdSlot);
            }
        } else if (type.equals(StringDecryptorB.name(new byte[]{}, 193))) {
            switch (slotid) {
                case 16:
                case 17:
                case 18:
                    nativieView = new SlotGroupAdView(context, nativeAdSlot);
                    break;
                case 27:
                    String groupID = activityAdSlot.getAttr(StringDecryptorB.name(new byte[]{}, 205));
                    List<OverlayMaterial> listType = NativeAdRegistry.getInstance().findListByType(groupID);
                    if (!TextUtils.isEmpty(groupID) && listType.size() == 2) {
                        nativieView = new GroupAdView(context, groupID);
                    } else if (listType != null && listType.size() < 2) {
                        nativieView = new ResponseHeaders(context, nativeAdSlot);
                    }
                    break;
                default:
                    nativieView = new ResponseHeaders(context, nativeAdSlot);
                    break;
            }
        } else if (type.equals(StringDecryptorB.name(new byte[]{}, 9))) {
            nativieView = new NativeSplashView(context, nativeAdSlot);
        } else if (type.equals(StringDecryptorB.name(new byte[]{}, 237))) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(StringDecryptorB.name(new byte[]{}, 118), activityAdSlot.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return nativieView;
    }

    private OverlayHost getMsgViewByOpentype(Context context, List<OverlayMaterial> activityAdSlot, List<NativeAdSlot> nativeAdSlot) {
        for (int i = 0; i < activityAdSlot.size(); i++) {
            if (!activityAdSlot.get(i).getOpenType().equals(StringDecryptorB.name(new byte[]{}, 166))) {
                return null;
            }
        }
        return null;
    }

    public boolean dispatchNativeAd(final OverlayMaterial material, DisplayItem nativeAdSlot) {
        Logger.d(TAG, StringDecryptorB.name(new byte[]{}, 124) + material.getId());
        final String apiType = material.getType();
        ActivityHolder nativeData = NativeAdRegistry.getInstance().findNativeData(material);
        final Application context = ActivityProvider2.getInstance().getApplication();
        NativeAdSlot adSlot = (NativeAdSlot) nativeData;
        final OverlayHost nativieView;

        String actionId = material.getActionId();
        if (nativeData == null) {
            Logger.d(TAG, StringDecoder.name(new byte[]{}, 179));
            return false;
        }
        if (apiType.equals(StringDecoder.name(new byte[]{}, 32))) {
            String openType = material.getOpenType();
            if (!openType.equals(StringDecoder.name(new byte[]{}, 215))) {
                material.setAttr(StringDecoder.name(new byte[]{}, 216), material.getAttr(StringDecryptorB.name(new byte[]{}, 214)));
                nativieView = new SplashAdView(context, adSlot);
                material.setAttr(StringDecryptorB.name(new byte[]{}, 75), StringDecoder.name(new byte[]{}, 187));
            } else {
                nativieView = getMsgViewByOpentype(context, material, adSlot);
            }
        } else if (apiType.equals(StringDecryptorB.name(new byte[]{}, 109))) {
            nativieView = getMsgViewByOpentype(context, material, adSlot);
            if (nativieView == null) {
                if (StringDecoder.name(new byte[]{}, 240).equals(material.getOpenType())) {
                    return true;
                }
            }
        } else if (apiType.equals(StringDecoder.name(new byte[]{}, 133))) {
            nativieView = new NativeSplashView(context, adSlot);
        } else {
            material.setStatus(StringDecoder.name(new byte[]{}, 53), StringDecoder.name(new byte[]{}, 181) + actionId);
            Logger.d(TAG, StringDecryptorB.name(new byte[]{}, 254) + actionId);
            removeNativeData(material.getId());
            return false;
        }

        if (nativieView == null) {
            material.setStatus(StringDecryptorB.name(new byte[]{}, 76), StringDecoder.name(new byte[]{}, 118));
            Logger.d(TAG, StringDecoder.name(new byte[]{}, 160));
            removeNativeData(material.getId());
            return false;
        }

        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(material, nativeAdSlot, nativieView);
            }
        }, 200L);
        return true;
    }

    /**
     * @param activityAdSlot 物料
     * @param overlayHost    视图
     */
    private void show(final OverlayMaterial activityAdSlot, DisplayItem nativeAdSlot, final OverlayHost overlayHost) {
        overlayHost.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (activityAdSlot.getId() != -1) {
                    removeBaseNativeView(activityAdSlot.getId());
                    removeNativeData(activityAdSlot.getId());
                } else {
                    /**
                     * 开屏物料get不到id(-1),采取直接移除策略
                     */
                    nativeSplashView = null;
                }
            }
        });
        /**
         * 适配开屏开屏物料
         */
        putBaseNativeView(activityAdSlot.getId(), overlayHost);
        if (nativeAdSlot != null) {
            overlayHost.bind(nativeAdSlot);
        } else {
            DisplayItem adSlot = NativeAdRegistry.getInstance().createDisplayItem(activityAdSlot);
            overlayHost.bind(adSlot);
        }
    }

    public boolean openEmbeddedAd(ActivityHolder nativeAdData, DisplayItem nativeAdSlot) {
        try {
            OverlayMaterial activityAdSlot = nativeAdData.getAdSlot();
            final EmbeddedAdView nativieView = new EmbeddedAdView(ActivityProvider2.getInstance().getApplication(), (NativeAdSlot) nativeAdData);
            show(activityAdSlot, nativeAdSlot, nativieView);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }


    public boolean closeEmbeddedAd(OverlayMaterial activityAdSlot) {
        OverlayMaterial displayItem = NativeAdRegistry.getInstance().findById(activityAdSlot.getId());
        if (displayItem != null) {
            displayItem.update(activityAdSlot);
            OverlayHost overlayHost = nativeViewArray.get(activityAdSlot.getId());
            if (overlayHost != null) {
                overlayHost.release();
            }
        }
        return false;
    }

    public void closeNativeAD(String pageId) {
        try {
            OverlayMaterial activityAdSlot;
            for (int i = 0; i < nativeDataArray.size(); i++) {
                activityAdSlot = nativeDataArray.valueAt(i).getAdSlot();
                Logger.i(StringDecryptorB.name(new byte[]{}, 150), StringDecoder.name(new byte[]{}, 243) + activityAdSlot.getPageId());
                if (TextUtils.equals(activityAdSlot.getPageId(), pageId)) {
                    OverlayHost nativeAdView = nativeViewArray.get(activityAdSlot.getId());
                    if (nativeAdView == null) {
                        //若原生view没有 则不移除;关闭原生
                    } else {
                        Logger.w(StringDecoder.name(new byte[]{}, 170), StringDecryptorB.name(new byte[]{}, 187) + activityAdSlot.getId());
                        closeNativeAdById(activityAdSlot.getId());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.name(new byte[]{}, 146), StringDecryptorB.name(new byte[]{}, 149), e);
        }
    }

    public void closeNativeAdById(int id) {
        OverlayHost nativeAdView = getBaseNativeViewById(id);
        if (nativeAdView != null) {
            nativeAdView.release();
        }
    }

    public void showNatSplash(ActivityHolder nativeAdData) {
        if (nativeSplashView != null) {
            nativeSplashView.release();
        }
        OverlayMaterial activityAdSlot = nativeAdData.getAdSlot();
        nativeSplashView = new NativeSplashView(ActivityProvider2.getInstance().getApplication(), (NativeAdSlot) nativeAdData);
        DisplayItem createDisplayItem = NativeAdRegistry.getInstance().createDisplayItem(activityAdSlot);
        show(activityAdSlot, createDisplayItem, nativeSplashView);

    }
}
