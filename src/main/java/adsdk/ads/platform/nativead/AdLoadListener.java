/*
 * Turns the ad SDK's native-ad load callbacks for one AdSlot into a NativeAdSlotBuilder and
 * reports the result back to that slot. Only the first response is used: it fills in the builder's
 * title, description, icon, ad-mark bitmap and button text, and sets image or video content by
 * material mode before calling onAdReady or a failure method. A builder that reaches the end is
 * stored in the manager's mNativeBeans under the slot id. CloseCallback and RegisterCallback hold
 * this listener so that later close and view-registration events reach the same manager and slot.
 * Click and show events are passed straight to the slot.
 */
package adsdk.ads.platform.nativead;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import adsdk.ads.base.util.common.Logger;
import ads.agent.base.core.ActivityProvider2;
import app.imageloader.ImageLoader;
import ads.agent.base.core.AdSlot;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import ad.sdk.bridge.AdTracker;
import adsdk.shared.text.codec.impl.StringDecoder;
import adsdk.shared.text.codec.impl.TextDecoder;

@SuppressWarnings("ALL")
public class AdLoadListener implements NativeAdListener {

    /**
     * Shared with CloseCallback and RegisterCallback, which reach the manager's maps and methods
     * through this field.
     */
    public final VivoNativeAdManager manager;
    public final AdSlot slot;

    public AdLoadListener(VivoNativeAdManager manager, AdSlot adSlot) {
        this.manager = manager;
        slot = adSlot;
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's numeric error code goes to onFail as a string, and the second argument is left
        // empty.
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 128) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, 150) + adError.getErrorMsg());
        slot.onFail(StringDecoder.decode(new byte[]{}, 242), "", String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // onLoadStart runs before the list is checked, so the slot gets a start event even when
        // the result is empty and then fails.
        slot.onLoadStart();
        if (list != null && list.size() > 0) {

            // Any responses after the first are ignored.
            NativeResponse data = list.get(0);

            int materialType = data.getMaterialMode();

            final NativeAdSlotBuilder nativeAd = new NativeAdSlotBuilder(ActivityProvider2.getInstance().getApplication(), slot);
            // The mark bitmap loads asynchronously, so it may be set after onAdReady has already
            // handed the builder to the slot. If the load fails, the error is only logged and the
            // builder keeps no mark bitmap.
            if (!TextUtils.isEmpty(data.getAdMarkUrl())) {
                ImageLoader.getInstance().load2(ActivityProvider2.getInstance().getApplication(), data.getAdMarkUrl(), new ImageLoader.ImageListener() {
                    @Override
                    public void onLoaded(String imageUrl, final Bitmap loadedBitmap) {
                        nativeAd.setAdMarkBitmap(loadedBitmap);
                    }

                    @Override
                    public void onError(String imageUrl, String errorMessage) {
                        Log.e(StringDecoder.decode(new byte[]{}, 30), TextDecoder.decode(new byte[]{}, 235));
                    }
                });
            }

            String iconUrl = data.getIconUrl();
            // Only null is filtered out, so an empty icon URL is still set.
            if (iconUrl != null) {
                nativeAd.setIconUrl(iconUrl);
            }

            nativeAd.setNativeResponse(data);
            nativeAd.setTitle(data.getTitle());
            nativeAd.setDesc(data.getDesc());
            int stage = data.getAPPStatus();
            // Button text depends on the app status. Statuses 0 and 1 each have their own text,
            // and every other value shares the default text.
            switch (stage) {
                case 0:
                    nativeAd.setButtonText(StringDecoder.decode(new byte[]{}, 224));
                    break;
                case 1:
                    nativeAd.setButtonText(StringDecoder.decode(new byte[]{}, 60));
                    break;
                default:
                    nativeAd.setButtonText(StringDecoder.decode(new byte[]{}, 171));
                    break;
            }

            // Both listeners are attached before the material check, so they stay set even on the
            // failure paths below that return early.
            slot.setCloseListener(new CloseCallback(this));

            nativeAd.setRegisterListener(new RegisterCallback(this, nativeAd));

            switch (materialType) {
                case 1:
                    // For example, a null or empty image list here calls onLoadFailed and returns,
                    // so the builder is never stored in mNativeBeans.
                    if (data.getImgUrl() == null || data.getImgUrl().size() <= 0) {
                        slot.onLoadFailed(StringDecoder.decode(new byte[]{}, 189), TextDecoder.decode(new byte[]{}, 84));
                        return;
                    }
                    // A list of two or more images gets one image mode and exactly one image gets
                    // another; size 0 cannot reach this point.
                    if (data.getImgUrl().size() > 1) {
                        nativeAd.setImageMode(TextDecoder.decode(new byte[]{}, 217));
                    } else if (data.getImgUrl().size() == 1) {
                        nativeAd.setImageMode(TextDecoder.decode(new byte[]{}, 65));
                    }
                    nativeAd.setImages(data.getImgUrl());

                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 192), TextDecoder.decode(new byte[]{}, 47) + slot.getSlotId());

                    slot.onAdReady(nativeAd);
                    break;
                case 4:
                    //视频
                    if (data.getImgUrl() != null && data.getImgUrl().size() > 0 && data.getImgUrl().get(0) != null) {
                        nativeAd.setImages(data.getImgUrl());
                    }
                    nativeAd.setImageMode(StringDecoder.decode(new byte[]{}, 81));

                    // Built on the application context. The builder keeps this view so that the
                    // manager's registerView can later pass it to the SDK and track it for pause
                    // and resume.
                    NativeVideoView nativeVideo = new NativeVideoView(AdTracker.getInstance().getApplication());
                    nativeAd.setVideoView(nativeVideo);

                    // Each playback callback forwards to the builder's ad listener only if one is
                    // set, so events that arrive before a listener is attached are dropped.
                    nativeVideo.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            // Video start is reported as two events to the listener: load, then
                            // start of play.
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 79), TextDecoder.decode(new byte[]{}, 47));

                            if (nativeAd.getAdListener() != null) {

                                nativeAd.getAdListener().onVideoLoad();
                                nativeAd.getAdListener().onVideoAdStartPlay();

                            }

                        }

                        @Override
                        public void onVideoPlay() {

                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 236), TextDecoder.decode(new byte[]{}, 207));
                            if (nativeAd.getAdListener() != null) {
                                nativeAd.getAdListener().onVideoAdContinuePlay();
                            }

                        }

                        @Override
                        public void onVideoPause() {
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 5), TextDecoder.decode(new byte[]{}, 1));
                            if (nativeAd.getAdListener() != null) {
                                nativeAd.getAdListener().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 53) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 167) + vivoAdError.getMsg());
                            if (nativeAd.getAdListener() != null) {
                                nativeAd.getAdListener().onAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            Logger.logError(TextDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 186));
                            if (nativeAd.getAdListener() != null) {
                                nativeAd.getAdListener().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            // Cache completion is only logged; nothing is forwarded.
                            Logger.logError(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 185));
                        }
                    });
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 55) + slot.getSlotId());

                    slot.onAdReady(nativeAd);
                    break;
                default:
                    // The type-based image mode is provisional; the image-count branch below
                    // overwrites it when usable images exist.
                    if (TextUtils.equals(slot.getType(), StringDecoder.decode(new byte[]{}, 96))) {
                        nativeAd.setImageMode(StringDecoder.decode(new byte[]{}, 211));
                    }
                    // For example, two URLs with a non-null first one give the multi-image mode,
                    // and one URL gives the single mode. With no usable image, the slot fails
                    // unless its type matches the decoded value in the else-if, in which case the
                    // ad goes ready with no images.
                    if (data.getImgUrl() != null && data.getImgUrl().size() > 0 && data.getImgUrl().get(0) != null) {
                        if (data.getImgUrl().size() > 1) {
                            nativeAd.setImageMode(TextDecoder.decode(new byte[]{}, 114));
                        } else if (data.getImgUrl().size() == 1) {
                            nativeAd.setImageMode(StringDecoder.decode(new byte[]{}, 76));
                        }
                        nativeAd.setImages(data.getImgUrl());
                    } else if (!TextUtils.equals(slot.getType(), StringDecoder.decode(new byte[]{}, 184))) {
                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 32));
                        slot.onFail(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 81), "", "");
                        return;
                    }

                    Logger.logDebug(TextDecoder.decode(new byte[]{}, 65), TextDecoder.decode(new byte[]{}, 164) + slot.getSlotId());
                    slot.onAdReady(nativeAd);
                    break;
            }

            // Only paths that break out of the switch reach here. Because the map is keyed by slot
            // id, a new load for the same slot replaces the earlier builder.
            manager.mNativeBeans.put(slot.getSlotId(), nativeAd);

        } else {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 193));
            // A null or empty list fails with empty code and message arguments.
            slot.onFail(TextDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 248), "", "");
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 167), TextDecoder.decode(new byte[]{}, 84));
        slot.onClick();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 74));
        slot.onShow();
    }
}
