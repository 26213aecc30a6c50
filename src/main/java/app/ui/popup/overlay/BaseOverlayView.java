package app.ui.popup.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adsdk.ads.model.bean.NativeAdHolder;
import app.sdk.ad.data.DisplayItem;
import app.sdk.ad.nativead.NativeAdSlot;
import app.ui.popup.ad.ItemModel.ItemData;
import app.ui.popup.model.AdConfig;

/**
 * The plain overlay view of a native ad (the other overlay kinds take it as is): its image (a grey
 * placeholder until there is one), title and a close button, shown over the game and registered with the ad SDK.
 */
public class BaseOverlayView extends OverlayAdView implements OverlayHost {
    private NativeAdSlot data;
    private ImageView image;
    private TextView title;

    public BaseOverlayView(Context context, NativeAdSlot data) {
        super(context, data == null ? null : data.getBuilder());
        this.data = data;
    }

    @Override
    public void attachView(View bindView) {
        boundViews.add(bindView);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        image = new ImageView(getContext());
        image.setBackgroundColor(Color.LTGRAY);
        box.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        title = new TextView(getContext());
        box.addView(title);
        Button closeButton = new Button(getContext());
        closeButton.setText("Close");
        closeButton.setOnClickListener(v -> close());
        box.addView(closeButton);
        addView(box);
        attachView(image);
        attachView(title);
    }

    @Override
    public boolean isReady() {
        return slot != null && builder != null;
    }

    @Override
    public void bindSlot(AdConfig slot, String positionId) {
        title.setText(getTitle());
    }

    @Override
    public String getTitle() {
        return builder.title == null ? "" : builder.title;
    }

    @Override
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        image.setImageBitmap(bitmap);
    }

    @Override
    public void bindData(ItemData data) {
    }

    /** Shows the ad over the game and hands the view it holds to the ad SDK (which reports its show and clicks). */
    @Override
    public void showItem(AdConfig slot) {
        if (!isReady()) {
            return;
        }
        applyConfig(slot);
        data.addView(this, NativeAdSlot.class.getName());
        if (builder.registerListener != null) {
            builder.registerListener.onRegister(new NativeAdHolder(getChildAt(0)), boundViews, null);
        }
    }

    @Override
    public void applyConfig(AdConfig config) {
        bindSlot(config, slot.getPositionId());
        if (builder.adMarkBitmap != null) {
            setImage(builder.adMarkBitmap);
        }
    }

    @Override
    public void onClick() {
        if (slot != null) {
            slot.onClick();
        }
    }

    @Override
    public void bind(DisplayItem item) {
        show(item);
    }

    @Override
    public void release() {
        release(1);
    }
}
