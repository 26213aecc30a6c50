/*
 * Manages banner ads for ad slots through the banner SDK, keyed by each slot's code id. openBanner
 * creates and loads an ad and stores it; when the SDK reports the ad ready, its view is stored,
 * adjusted to sit at the bottom and handed to the activity holder. The show, click, close and
 * failure callbacks are forwarded to the AdSlot. closeBanner and clearTimeOutAd both remove the
 * view and destroy the ad, using the two sparse arrays that openBanner and onAdReady fill; only
 * closeBanner also closes the slot and clears the shown flag.
 */
package ad.manager;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import ads.agent.core.base.log.Logger;
import ads.agent.core.base.platform.ViewRemover;
import ads.core.core.base.base.StringDecoder;
import ads.core.core.base.base.TextDecoder;

public class BannerAdManager {
    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * Set true by onAdShow and false by closeBanner; onAdClose ignores SDK close events while it
     * is false.
     */
    private boolean isBannerShowing;
    /**
     * Ad objects by slot code id, added in openBanner before loading starts, so a slot can be
     * destroyed even if it never becomes ready.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Rendered banner views by slot code id, added only in onAdReady; closeBanner treats a missing
     * entry as nothing to close.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();

    /**
     * Tears down a slot without calling adSlot.close or touching isBannerShowing; each step checks
     * for null, so a code id with no ad or view is a no-op.
     */
    public void clearTimeOutAd(final AdSlot adSlot) {
        int codeId = adSlot.getCodeId();
        UnifiedVivoBannerAd unifiedVivoBannerAd = mBannerSparseArray.get(codeId);
        if (unifiedVivoBannerAd != null){
            unifiedVivoBannerAd.destroy();

        }
        View view = bannerSparseArray.get(codeId);
        if (view != null){
            ViewRemover.removeView(view);
        }
        mBannerSparseArray.remove(codeId);
        bannerSparseArray.remove(codeId);
    }

    /**
     * The view entry is removed before the view is detached, so a later onAdClose for this slot
     * finds no view and does nothing; with no stored view, only the shown flag is reset.
     */
    public void closeBanner(final AdSlot adSlot) {
        if (bannerSparseArray.get(adSlot.getCodeId()) != null) {
            View rootView = bannerSparseArray.get(adSlot.getCodeId());
            bannerSparseArray.remove(adSlot.getCodeId());
            ViewRemover.removeView(rootView);
            if (mBannerSparseArray.get(adSlot.getCodeId()) != null)
                mBannerSparseArray.get(adSlot.getCodeId()).destroy();
            mBannerSparseArray.remove(adSlot.getCodeId());
            if (adSlot != null)
                adSlot.close();
        }
        isBannerShowing = false;
    }

    /**
     * Reports start and finish at once; the ad is actually fetched in openBanner.
     */
    public void loadBanner(AdSlot adSlot) {
        adSlot.startLoad();
        adSlot.finishLoad();
    }

    public void loadOfferWall(AdSlot adSlot) {

    }

    /**
     * Ads refresh every 30 seconds. The ad is stored under the code id before loadAd so that close
     * and timeout cleanup can reach it at any stage.
     */
    public void openBanner(final AdSlot adSlot, final ActivityHolder holder) {
        AdParams.Builder builder = new AdParams.Builder(adSlot.getPositionId());
        builder.setRefreshIntervalSeconds(30);
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(holder.getActivity(), builder.build(), new UnifiedVivoBannerAdListener() {

            @Override
            public void onAdReady(View view) {
                Logger.log(TextDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 161));
                // Stored before onReady so that a close triggered from the slot's ready handling
                // can find and remove the view.
                bannerSparseArray.put(adSlot.getCodeId(), view);
                adSlot.onReady();

                if (holder == null)
                    return;

                // If the view tree is not shaped as expected, the failed cast is caught and
                // printed, and the view is still added with its default inner layout.
                try {
                    // Let the SDK's nested banner containers wrap their content and align it to the bottom
                    if (view instanceof RelativeLayout) {
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        FrameLayout frameLayout = (FrameLayout) relativeLayout.getChildAt(0);

                        FrameLayout frameLayout2 = (FrameLayout) frameLayout.getChildAt(0);

                        FrameLayout frameLayout3 = (FrameLayout) frameLayout2.getChildAt(0);

                        LinearLayout linearLayout = null;
                        // Changes are made only when the fourth nested container's first child is
                        // a LinearLayout.
                        if (frameLayout3.getChildAt(0) instanceof LinearLayout) {
                            linearLayout = (LinearLayout) frameLayout3.getChildAt(0);
                        }

                        if (linearLayout instanceof LinearLayout) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                            frameLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            frameLayout2.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            frameLayout3.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            frameLayout3.setPadding(frameLayout3.getPaddingLeft(), frameLayout3.getPaddingTop(), frameLayout3.getPaddingRight(), 0);
                            params.gravity = Gravity.BOTTOM;
                            params.bottomMargin = 0;
                            // Padding is in pixels: the frame's bottom padding is removed and 10
                            // px is put under the content instead.
                            linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), 10);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // FrameLayout params, so this bottom-centre placement takes effect when the
                // holder's container is a FrameLayout.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                view.setLayoutParams(layoutParams);
                holder.addView(view, TextDecoder.decode(new byte[]{}, 206));
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 174), TextDecoder.decode(new byte[]{}, 71));
                if (adSlot != null)
                    adSlot.onClick();
            }

            @Override
            public void onAdClose() {
                Logger.log(TextDecoder.decode(new byte[]{}, 87), TextDecoder.decode(new byte[]{}, 200));
                // Closes only when a view is stored and the banner has been shown.
                if (null != bannerSparseArray.get(adSlot.getCodeId())) {
                    if (!isBannerShowing) {
                        return;
                    }
                    closeBanner(adSlot);
                }
            }

            @Override
            public void onAdShow() {
                Logger.log(StringDecoder.decode(new byte[]{}, 2), TextDecoder.decode(new byte[]{}, 157));
                isBannerShowing = true;
                if (adSlot != null) {
                    adSlot.onShow();
                    adSlot.onExpose();
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.log(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 107) + error);
                if (adSlot != null)
                    adSlot.reportError(TextDecoder.decode(new byte[]{}, 50), "", error.getCode() + "", error.getMsg());
            }
        });
        mBannerSparseArray.put(adSlot.getCodeId(), bannerAd);
        bannerAd.loadAd();
    }

    public void openOfferWall(AdSlot adSlot) {

    }
}
