/*
 * Builds a full-screen, transparent popup from a layout resource looked up by name, then wires a
 * close icon, an OK button and a cancel button to listeners the caller sets later. The constructor
 * runs initViews, which inflates the layout and finds each child view by resource name. It then
 * orders the header and footer containers by a layoutMode read through JsonUtil, and sizes the
 * content, icon and close views one way for landscape screens and another for portrait. Click
 * handlers read the listener fields through the static getters at click time, so listeners can be
 * set or replaced after construction. Only the close icon dismisses the dialog; OK and cancel just
 * forward the click.
 */
package app.pay.order;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import sdk.core.base.util.tools.Logger;
import app.config.asset.JsonUtil;
import app.toast.DensityUtil;

public class PopupDialog extends Dialog {
	/**
	 * Resource id of the footer container; the header is placed below this id when layoutMode is
	 * 1.
	 */
	public int footerId;
	public LinearLayout headerContainer;
	/**
	 * Resource id of the header container; the footer is placed below this id when layoutMode is
	 * 0.
	 */
	public int headerId;

	/**
	 * Only 0 and 1 change the header and footer order; any other value keeps the positions from
	 * the inflated layout.
	 */
	public int layoutMode;
	public LinearLayout footerContainer;

	public LinearLayout contentContainer;
	public ImageView closeIcon;
	public ImageView iconImage;
	public View okButton;
	public View cancelButton;
	public View.OnClickListener cancelListener = null;
	public View.OnClickListener okListener = null;
	/**
	 * Runs before the dialog dismisses when the close icon is tapped; unlike ok and cancel, no
	 * button's visibility depends on it.
	 */
	public View.OnClickListener confirmListener = null;


	public PopupDialog(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * These static accessors read the field on each call, so the click handlers built in initViews
	 * use whatever listener is current at click time, not the one present when initViews ran.
	 */
	public static View.OnClickListener getConfirmListener(PopupDialog dialog) {
		return dialog.confirmListener;
	}

	public static android.view.View.OnClickListener getCancelListener(PopupDialog dialog) {
		return dialog.cancelListener;
	}

	public static View.OnClickListener getOkListener(PopupDialog dialog) {
		return dialog.okListener;
	}

	/**
	 * Hides the cancel button (8, GONE) for a null listener and shows it (0, VISIBLE) otherwise,
	 * so the button is visible exactly when a click would do something. cancelButton must already
	 * have been found by initViews; if the layout was not inflated, the field is still null.
	 */
	public void setCancelListener(final View.OnClickListener listener) {
		final int visibility;
		if (listener == null) {
			visibility = 8;
		} else {
			visibility = 0;
		}
		cancelButton.setVisibility(visibility);
		cancelListener = listener;
	}

	/**
	 * Called once from the constructor; the view fields stay null and no content view is set
	 * unless the layout lookup yields an id other than -1.
	 */
	public void initViews(Context context) {
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		final int layoutId = resources.getIdentifier(
				sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 221),
				sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 227), packageName);
		layoutMode = JsonUtil.getInt(
				sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 242),
				sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 68), 0);
		if (layoutId != -1) {
			RelativeLayout.LayoutParams containerParams;
			RelativeLayout rootLayout =
					(RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
			Resources contentResources = context.getResources();
			String contentPackage = context.getPackageName();
			final int contentId = contentResources.getIdentifier(
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 83),
					sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 118), contentPackage);
			Resources iconResources = context.getResources();
			String iconPackage = context.getPackageName();
			int iconId = iconResources.getIdentifier(
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 4),
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 135), iconPackage);
			contentContainer = rootLayout.findViewById(contentId);
			iconImage = rootLayout.findViewById(iconId);
			Resources okResources = context.getResources();
			String okPackage = context.getPackageName();
			okButton = rootLayout.findViewById(okResources.getIdentifier(
					sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 33),
					sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 207), okPackage));
			Resources cancelResources = context.getResources();
			String cancelPackage = context.getPackageName();
			cancelButton = rootLayout.findViewById(cancelResources.getIdentifier(
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 214),
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 59), cancelPackage));
			Resources closeResources = context.getResources();
			String closePackage = context.getPackageName();
			closeIcon = rootLayout.findViewById(closeResources.getIdentifier(
					sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 80),
					sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 233), closePackage));
			Resources headerResources = getContext().getResources();
			String headerPackage = getContext().getPackageName();
			headerId = headerResources.getIdentifier(
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 232),
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 109), headerPackage);
			Resources footerResources = getContext().getResources();
			String footerPackage = getContext().getPackageName();
			footerId = footerResources.getIdentifier(
					sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 32),
					sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 202), footerPackage);
			headerContainer = rootLayout.findViewById(headerId);
			footerContainer = rootLayout.findViewById(footerId);

			// Mode 0 places the footer below the header, mode 1 the header below the footer
			if (layoutMode == 0) {
				// Full width (-1) and wrap-content height (-2), rule 3 (BELOW) the header, with a
				// top margin of DensityUtil.dp(20).
				containerParams = new RelativeLayout.LayoutParams(-1, -2);
				containerParams.addRule(3, headerId);
				containerParams.topMargin = DensityUtil.dp(context, 20.0F);
				footerContainer.setLayoutParams(containerParams);
			} else if (layoutMode == 1) {
				containerParams = new RelativeLayout.LayoutParams(-1, -2);
				containerParams.addRule(3, footerId);
				containerParams.topMargin = DensityUtil.dp(context, 20.0F);
				headerContainer.setLayoutParams(containerParams);
			}
			closeIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Fades the tapped icon from transparent to opaque over 300 ms; the confirm
					// listener and dismiss run right away without waiting for the animation.
					ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L)
								  .start();
					if (PopupDialog.getConfirmListener(PopupDialog.this) != null) {
						PopupDialog.getConfirmListener(PopupDialog.this).onClick(view);
					}
					PopupDialog.this.dismiss();
				}
			});
			// OK and cancel only forward the click; closing the dialog is left to the listener.
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PopupDialog.getOkListener(PopupDialog.this) != null) {
						PopupDialog.getOkListener(PopupDialog.this).onClick(view);
					}
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PopupDialog.getCancelListener(PopupDialog.this) != null) {
						PopupDialog.getCancelListener(PopupDialog.this).onClick(view);
					}
				}
			});
			// Reads the default display's pixel size; the wider-than-tall test below picks the
			// landscape or portrait sizing.
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
			int barHeight = DensityUtil.dp(context, 60.0F);
			int dialogHeight = DensityUtil.dp(context, 340.0F);

			String sizeMessage = sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 221)
					+ dialogHeight
					+ sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 124)
					+ screenWidth
					+ sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 209)
					+ screenHeight;
			Logger.log(sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 174), sizeMessage);
			RelativeLayout.LayoutParams targetParams;
			ImageView targetView;
			// Example with barHeight 120 and dialogHeight 680 on a 1920x1080 screen: screenHeight
			// is capped to 680, so contentWidth is 560. The content box is then 560 wide and 560
			// minus DensityUtil.dp(10) tall, and the icon strip is 680 minus twice
			// DensityUtil.dp(70) wide. With a screen height of 500, no cap applies and
			// contentWidth becomes 380.
			if (screenWidth > screenHeight) {
				// Landscape: size the dialog from the screen height, capped at the dialog height
				if (dialogHeight <= screenHeight) {
					screenHeight = dialogHeight;
				}
				int contentWidth = screenHeight - barHeight;
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(contentWidth,
						contentWidth - DensityUtil.dp(context, 10.0F));
				// A negative bottom margin equal to the bar height offsets the box, which rule 13
				// (CENTER_IN_PARENT) centers in the root.
				contentParams.bottomMargin = barHeight * -1;
				contentParams.addRule(13);
				contentContainer.setLayoutParams(contentParams);
				String heightMessage = sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 25)
						+ screenHeight;
				Logger.log(sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 212), heightMessage);
				String barMessage = sdk.text.codec.strings.decode.StringDecoder.decode(new byte[]{}, 202)
						+ barHeight;
				Logger.log(sdk.text.codec.strings.decode.StringCipher.decode(new byte[]{}, 121), barMessage);
				int iconInset = DensityUtil.dp(context, 70.0F);
				// Rule 2 (ABOVE) the content and rule 14 (CENTER_HORIZONTAL); the negative bottom
				// margin pulls the strip down so it overlaps the content's top edge.
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(screenHeight - iconInset * 2,
						barHeight);
				iconParams.bottomMargin = DensityUtil.dp(context, -34.0F);
				iconParams.topMargin = DensityUtil.dp(context, 10.0F);
				iconParams.addRule(2, contentId);
				iconParams.addRule(14);
				iconImage.setLayoutParams(iconParams);

				int closeSize = DensityUtil.dp(context, 40.0F);
				// Square close icon set by rule 1 (RIGHT_OF) the icon image; in portrait the close
				// icon keeps the params from the inflated layout, because only iconImage is given
				// new params there.
				targetParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
				targetParams.addRule(1, iconId);
				targetParams.leftMargin = DensityUtil.dp(context, 10.0F);
				targetParams.topMargin = DensityUtil.dp(context, 18.0F);
				targetView = closeIcon;
			} else {
				// Portrait: the content spans the width minus side margins at a fixed
				// dialogHeight, centered. The icon strip sits above it, and a negative bottom
				// margin makes it overlap the content.
				int contentMargin = DensityUtil.dp(context, 30.0F);
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, dialogHeight);
				contentParams.rightMargin = contentMargin;
				contentParams.leftMargin = contentMargin;
				contentParams.addRule(13);
				contentContainer.setLayoutParams(contentParams);
				int iconMargin = DensityUtil.dp(context, 70.0F);
				targetParams = new RelativeLayout.LayoutParams(-1, barHeight);
				targetParams.rightMargin = iconMargin;
				targetParams.leftMargin = iconMargin;
				targetParams.bottomMargin = DensityUtil.dp(context, -22.0F);
				targetParams.addRule(2, contentId);
				targetParams.addRule(14);
				targetView = iconImage;
			}

			// Applied after the branch to whichever view that branch chose: the close icon in
			// landscape, the icon image in portrait.
			targetView.setLayoutParams(targetParams);
			// Feature 1 is FEATURE_NO_TITLE; Android requires window features to be requested
			// before setContentView, so this call must stay ahead of the next line.
			requestWindowFeature(1);
			setContentView(rootLayout, new FrameLayout.LayoutParams(-1, -1));
			android.view.Window window = getWindow();
			// Clears flag 2 (FLAG_DIM_BEHIND) and sets the dim to 0 so the screen behind is not
			// darkened. Removing decor padding and using a transparent background lets the root
			// layout alone draw the visible popup across the whole window.
			if (window != null) {
				window.clearFlags(2);
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setLayout(-1, -1);
				window.setDimAmount(0.0F);
			}
		}
	}

	/**
	 * Stores the listener for the close icon only; it changes no view's visibility.
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	/**
	 * Same rule as setCancelListener: the OK button is GONE for a null listener and VISIBLE
	 * otherwise, and okButton must already be set by initViews.
	 */
	public void setOkListener(final View.OnClickListener listener) {
		final int visibility;
		if (listener == null) {
			visibility = 8;
		} else {
			visibility = 0;
		}
		okButton.setVisibility(visibility);
		okListener = listener;
	}

}
