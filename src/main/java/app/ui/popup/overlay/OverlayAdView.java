/*
 * Base overlay ad view that takes one native ad slot from its builder and leaves layout, binding
 * and display to subclasses. The constructor calls initView only when the builder supplies a slot;
 * otherwise slot stays null and show refuses to display. show hands off to showItem only when the
 * view has no parent yet. close runs release(1), which tears down the views and then notifies the
 * listener, finishes the slot and destroys the builder.
 */
package app.ui.popup.overlay;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.lib.core.text.codec.AltStringCodec;
import app.lib.core.text.codec.StringCodec;
import app.ui.common.util.log.Logger;
import app.ui.common.util.view.ViewUtils;
import app.ui.popup.ad.ItemModel.ItemData;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import app.ui.popup.model.AdConfig;
import ads.agent.base.core.AdSlot;

/**
 *  广告对外接口
 */
public abstract class OverlayAdView extends FrameLayout implements OverlayAd {

    /**
     * Called during release(1), then set to null.
     */
    public CloseListener closeListener;

    public ItemData itemData;

    public AdSlot slot;

    public NativeAdSlotBuilder builder;

    /**
     * Cancelled and cleared first in release, before the child views are removed.
     */
    public Animator animator;

    /**
     * Cleared in release after the child views are removed.
     */
    public List<View> boundViews = new ArrayList<>();

    public Bitmap bitmap;

    public List<NativeAdSlotBuilder> builders;

    public boolean result;

    public List<AdSlot> url;

    public OverlayAdView(@NonNull Context context, NativeAdSlotBuilder builder) {
        this(context,null,builder);
    }

    public OverlayAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdSlotBuilder builder) {
        this(context, attrs,0, builder);
    }

    /**
     * Only this constructor does work; the other two forward with null attrs and a zero style. A
     * null builder, or a builder without a slot, skips initView and leaves slot null, so a later
     * show logs a warning and returns.
     */
    public OverlayAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdSlotBuilder builder) {
        super(context, attrs, defStyleAttr);
        this.builder = builder;
        if (builder == null || builder.getSlot() == null) {
            return;
        }
        this.builder = builder;
        slot = builder.getSlot();

        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Default click handling does nothing; subclasses may override it.
     */
    @Override
    public void onClick(){}

    public abstract void attachView(View bindView);

    public abstract void initView();

    public abstract boolean isReady();

    public abstract void bindSlot(AdConfig slot,String positionId);

    public abstract String getTitle();

    public abstract void setImage(Bitmap bitmap);

    public abstract void bindData(ItemData data);

    public abstract void showItem(AdConfig slot);

    public abstract void applyConfig(AdConfig config);

    /**
     * Tears the view down in stages, each in its own try block, so a failure in one stage is
     * logged and the later stages still run. Any flag other than 1 only cancels the animation,
     * empties and detaches the view and drops the bitmap. Flag 1, which close uses, also notifies
     * the listener, finishes the slot and destroys the builder.
     */
    public void release(int flag) {
        try{
            if(animator!=null){
                animator.cancel();
                animator = null;
            }
        }catch (Exception e){
            Logger.error(StringCodec.decode(new byte[]{}, 13),StringCodec.decode(new byte[]{}, 92), e);
        }


        try {
            removeAllViews();
            ViewUtils.removeFromParent(this);
            boundViews.clear();
        } catch (Exception e) {
            Logger.error(AltStringCodec.decode(new byte[]{}, 96),StringCodec.decode(new byte[]{}, 140), e);
        }

        // The reference is dropped only when the bitmap is not already recycled; the bitmap itself
        // is not recycled here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }

        if (flag != 1) {
            return;
        }

        try {
            // The listener runs before the slot is stopped or recycled, while slot and builder
            // still exist.
            if (closeListener != null) {
                closeListener.onClose();
            }
            if (slot != null) {
                // A slot whose state is not -1 is stopped. At -1, three tracking loads fire
                // instead. Each load uses a value read from the slot under its own key, a
                // different track event, and the slot's timeout.
                if (slot.getState() != -1) {
                    slot.stop();
                } else {
                    AdSlot.load(slot.getString(StringCodec.decode(new byte[]{}, 137))
                            , AdSlot.TrackEvent.url, slot.getTimeout());
                    AdSlot.load(slot.getString(StringCodec.decode(new byte[]{}, 176))
                            , AdSlot.TrackEvent.port, slot.getTimeout());
                    AdSlot.load(slot.getString(AltStringCodec.decode(new byte[]{}, 252))
                            , AdSlot.TrackEvent.result, slot.getTimeout());
                }
                // Recycled in both branches.
                slot.recycle();
            }
        }catch (Exception e){
            Logger.error(StringCodec.decode(new byte[]{}, 174),AltStringCodec.decode(new byte[]{}, 72), e);
        }


        // References are cleared last, so a second release(1) finds listener, slot and builder
        // null and skips those stages.
        try {
            if (builder != null) {
                builder.destroy();
                builder = null;
            }
            closeListener = null;
            itemData = null;
            slot = null;
        }catch (Exception e){
            Logger.error(AltStringCodec.decode(new byte[]{}, 83),AltStringCodec.decode(new byte[]{}, 80), e);
        }

    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void close() {
        release(1);
    }

    @Override
    public void show(AdConfig slot) {
        // A null slot means the constructor skipped initView, so there is nothing to show.
        if (this.slot == null) {
            Logger.warn(AltStringCodec.decode(new byte[]{}, 126),AltStringCodec.decode(new byte[]{}, 124) );
            return;
        }
        // A view that already has a parent counts as shown: it reports through the slot and does
        // not call showItem again.
        if (getParent() != null) {
            Logger.warn(AltStringCodec.decode(new byte[]{}, 91), StringCodec.decode(new byte[]{}, 87) + this);
            this.slot.report(AltStringCodec.decode(new byte[]{}, 121),AltStringCodec.decode(new byte[]{}, 178) ,"","");
            return;
        }
        // The AdConfig argument, not the slot field, is passed to showItem.
        showItem(slot);
    }
}
