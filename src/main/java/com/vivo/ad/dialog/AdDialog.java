/*
 * Abstract base for an ad popup dialog. The constructor sets up a transparent, untitled window and
 * builds a fixed-width vertical content column inside a relative root. It then lets the subclass
 * fill in the content and take view references, and finally attaches an ad mark view to the anchor
 * layout. When the ad item has feedback, a narrow column of three tappable tags sits to the left
 * of the content, and tapping one records its index and opens a FeedbackDialog. setMode and
 * updateCloseView choose between a large centered close button and a small corner close icon by
 * mode and orientation, and shift the feedback column to match. onShow reports the anchor's screen
 * rectangle to a registered PositionListener.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdClickHandler;
import com.vivo.ad.view.AnchorLayout;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.ad.widget.AdMarkView;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.report.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ScreenInfo;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.ViewIdUtil;

import secure.string.runtime.codec.impl.StringDecoder;
import secure.string.runtime.codec.impl.StringDecoder2;

public abstract class AdDialog extends Dialog implements DialogInterface.OnShowListener {

	/**
	 * Read by updateCloseView, which handles 0 and 1; any other value leaves the close views as
	 * they are.
	 */
	private int mode = 0;
	// 根容器
	public RelativeLayout rootLayout;
	public TextView titleView;
	public TextView descriptionView;
	public TextView subtitleView;
	public TextView labelView;
	public TextView tipView;
	public TextView buttonTextView;
	public TextView badgeView;
	public TextView infoView;
	public LinearLayout contentLayout;
	public AdItem adModel;
	public AdAppInfo adData;

	public AdMarkView adView;
	public DialogInfo dialogInfo;

	public Button closeButton;

	public String positionId;
	private Button closeIcon;
	private FrameLayout closeContainer;
	/**
	 * Feedback column top margins in dp, applied through setTopMargin: 20 next to the large close
	 * button, 45 when the small corner icon is shown instead.
	 */
	private float defaultTopMargin = 20;
	private float alternateTopMargin = 45;

	/**
	 * 默认关闭按钮
	 */
	public View.OnClickListener dismissClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	/**
	 * Read only when loadAdView builds its AdMarkView options, so a listener set after
	 * construction reaches the ad mark view only on a later loadAdView call.
	 */
	private DialogInterface.OnDismissListener dismissListener;
	private DialogInterface.OnShowListener showListener;

	// 反馈容器
	private LinearLayout feedbackLayout;
	public AnchorLayout anchorView;
	// 位置变动监听器
	public PositionListener positionListener;

	// 广告位置
	public int adPosition;
	public AdReporter adReporter;
	// 选中的反馈选项
	public int selectedOption;
	public AdClickHandler clickHandler;

	/**
	 * The order matters. The window is configured and FEATURE_NO_TITLE requested before any
	 * content exists. initLayout builds the root and calls initContent, and initViews runs after
	 * the layout. loadAdView runs last and needs anchorView, which the subclass must assign in
	 * initContent or initViews.
	 */
	public AdDialog(Context context, AdItem model, AdAppInfo adInfo, DialogInfo info, String positionId,
					AdClickHandler clickHandler, AdReporter adReporter, int adPosition) {
		super(context, android.R.style.Theme_Dialog);
		this.adPosition = adPosition;
		this.adReporter = adReporter;
		adModel = model;
		this.positionId = positionId;
		adData = adInfo;
		dialogInfo = info;
		this.clickHandler = clickHandler;
		setCanceledOnTouchOutside(false);

		// The owner activity is set only for Activity contexts; other contexts leave the dialog
		// without one.
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		// Color 0 is fully transparent, so only the views drawn by the dialog show, with no frame
		// behind them.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initLayout();
		initViews();
		loadAdView(model, context);
	}

	/**
	 * The first call creates the AdMarkView with a fresh id and adds it right-aligned in
	 * anchorView. Later calls reuse that view and pass the new item and listeners through update,
	 * so repeated loads never stack views.
	 */
	public void loadAdView(AdItem adItem, Context context) {
		AdMarkView.Builder option = new AdMarkView.Builder(context, adItem, positionId);
		option.setOnShowListener(showListener);
		option.setOnDismissListener(dismissListener);
		if (adView == null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			adView = option.build();
			adView.setId(ViewIdUtil.generateViewId());
			anchorView.addView(adView, layoutParams);
		} else {
			adView.update(option);
		}
	}

	private void initLayout() {
		rootLayout = new RelativeLayout(getContext());
		// The content column is a fixed 266.67dp wide, and its height follows its children.
		int width = ScreenUtil.dp2px(getContext(), 266.67f);
		RelativeLayout.LayoutParams aa = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);

		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The feedback column is built before these rules because RIGHT_OF needs its generated id.
		if (AdTypeUtil.hasFeedback(adModel)) {
			// 构建反馈
			View view = createFeedbackView();
			aa.addRule(RelativeLayout.ALIGN_LEFT);
			aa.addRule(RelativeLayout.ALIGN_TOP);
			aa.addRule(RelativeLayout.RIGHT_OF, view.getId());
		}
		rootLayout.addView(contentLayout, aa);

		// Children land in contentLayout top to bottom in call order: small close container, then
		// subclass content, then the large close button.
		initCloseContainer();
		initContent();
		initCloseButton();
	}

	public static void triggerFeedback(AdDialog dialog) {
		dialog.showFeedbackDialog();
	}

	/**
	 * The state listener forwards the feedback dialog's show and dismiss to onDialogStateChanged
	 * as true and false.
	 */
	private void showFeedbackDialog() {
		// 生成dialog
		FeedbackDialog feedbackDialog = new FeedbackDialog(getContext(), adModel, positionId);
		feedbackDialog.setStateListener(new FeedbackDialog.StateListener() {
			@Override
			public void dismiss() {
				onDialogStateChanged(false);
			}

			@Override
			public void onShow() {
				onDialogStateChanged(true);
			}
		});
		feedbackDialog.show(selectedOption);
	}

	/**
	 * 创建反馈视图
	 */
	private View createFeedbackView() {
		// Top margin in px: 20dp in portrait, 10dp in landscape; updateCloseView later replaces it
		// with 20 or 45dp through setTopMargin.
		int topMargin = ScreenUtil.dp2px(getContext(), 20);
		if (Configuration.ORIENTATION_LANDSCAPE == ScreenUtil.getOrientation(getContext())) {
			topMargin = ScreenUtil.dp2px(getContext(), 10);
		}
		// 反馈区
		feedbackLayout = new LinearLayout(getContext());
		feedbackLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams feedbackLayoutParams = new RelativeLayout.LayoutParams(
				ScreenUtil.dp2px(getContext(), 16), LayoutParams.WRAP_CONTENT);
		feedbackLayoutParams.topMargin = topMargin;
		feedbackLayout.setLayoutParams(feedbackLayoutParams);
		feedbackLayout.setId(ViewIdUtil.generateViewId());

		float radiu = ScreenUtil.dp2px(getContext(), 3);
		// GradientDrawable radii run top-left, top-right, bottom-right, bottom-left as x,y pairs,
		// so only the left corners get the 3dp curve and the right edge stays square against the
		// content.
		float[] radii = {radiu, radiu, 0, 0, 0, 0, radiu, radiu};
		int member_textSize = 10;
		int member_padding = ScreenUtil.dp2px(getContext(), 3);

		TextView feedbackItem = new TextView(getContext());
		feedbackItem.setText(StringDecoder.decode(new byte[]{}, 189));
		feedbackItem.setId(ViewIdUtil.generateViewId());
		feedbackItem.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 125)));
		feedbackItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, member_textSize);
		feedbackItem.setPadding(member_padding, member_padding, member_padding, member_padding);
		feedbackItem.setBackground(createRoundedDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 19)), radii));

		LinearLayout.LayoutParams feedbackItemLayoutParam1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		TextView feedbackItem2 = new TextView(getContext());
		feedbackItem2.setText(StringDecoder.decode(new byte[]{}, 46));
		feedbackItem2.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 184)));
		feedbackItem2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, member_textSize);
		feedbackItem2.setPadding(member_padding, member_padding, member_padding, member_padding);
		feedbackItem2.setBackground(createRoundedDrawable(Color.parseColor(StringDecoder2.decode(new byte[]{}, 219)), radii));

		LinearLayout.LayoutParams feedbackItemLayoutParam2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The second and third tags get a 4dp gap above them; the first sits at the top of the
		// column.
		feedbackItemLayoutParam2.topMargin = ScreenUtil.dp2px(getContext(), 4);

		TextView feedbackItem3 = new TextView(getContext());
		feedbackItem3.setText(StringDecoder2.decode(new byte[]{}, 26));
		feedbackItem3.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 72)));
		feedbackItem3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, member_textSize);
		feedbackItem3.setPadding(member_padding, member_padding, member_padding, member_padding);
		feedbackItem3.setBackground(createRoundedDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 111)), radii));

		LinearLayout.LayoutParams feedbackItemLayoutParam3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		feedbackItemLayoutParam3.topMargin = ScreenUtil.dp2px(getContext(), 4);

		feedbackLayout.addView(feedbackItem, feedbackItemLayoutParam1);
		feedbackLayout.addView(feedbackItem2, feedbackItemLayoutParam2);
		feedbackLayout.addView(feedbackItem3, feedbackItemLayoutParam3);

		// Added to rootLayout before contentLayout, which initLayout adds after this method
		// returns.
		rootLayout.addView(feedbackLayout);

		// Each tag stores its position in selectedOption (first 0, second 1, third 2), reports the
		// click, and then opens the feedback dialog, which receives that index through
		// FeedbackDialog.show.
		feedbackItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedOption = 1;
				ReportUtil.reportFeedbackClick(adModel, positionId);
				triggerFeedback(AdDialog.this);
			}
		});
		feedbackItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedOption = 0;
				ReportUtil.reportFeedbackClick(adModel, positionId);
				triggerFeedback(AdDialog.this);
			}
		});
		feedbackItem3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedOption = 2;
				ReportUtil.reportFeedbackClick(adModel, positionId);
				triggerFeedback(AdDialog.this);
			}
		});
		return feedbackLayout;
	}

	/**
	 * 创建圆角背景
	 */
	public Drawable createRoundedDrawable(int color, float[] radii) {
		// Solid fill only, with no stroke; radii must hold eight values, as GradientDrawable
		// expects.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadii(radii);
		return drawable;
	}

	/**
	 * 初始化广告内容部分
	 */
	public abstract void initContent();

	/**
	 * 获取控件引用
	 */
	public abstract void initViews();


	/**
	 * 初始化关闭按钮
	 */
	public void initCloseButton() {
		// A 33dp button centered 27dp below the content. It shares dismissClickListener with the
		// corner container, so both close paths just dismiss the dialog.
		closeButton = new Button(getContext());
		closeButton.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), StringDecoder2.decode(new byte[]{}, 253)));

		int button_size = ScreenUtil.dp2px(getContext(), 33);
		LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(button_size, button_size);
		paramss.topMargin = ScreenUtil.dp2px(getContext(), 27);

		paramss.gravity = Gravity.CENTER_HORIZONTAL;
		closeButton.setLayoutParams(paramss);

		contentLayout.addView(closeButton);

		closeButton.setOnClickListener(dismissClickListener);
	}

	/**
	 * 初始化关闭容器
	 */
	public void initCloseContainer() {
		// A 15.33dp icon sits at the right, vertically centered, inside a 25dp frame, so the touch
		// area is larger than the icon.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 15.33f),
				ScreenUtil.dp2px(getContext(), 15.33f));
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

		closeIcon = new Button(getContext());
		// The icon ignores clicks, so taps reach closeContainer's listener.
		closeIcon.setClickable(false);
		closeIcon.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), StringDecoder2.decode(new byte[]{}, 216)));
		closeIcon.setLayoutParams(fl);

		LinearLayout.LayoutParams fc = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 25),
				ScreenUtil.dp2px(getContext(), 25));
		fc.gravity = Gravity.RIGHT;
		closeContainer = new FrameLayout(getContext());
		closeContainer.setLayoutParams(fc);
		closeContainer.addView(closeIcon);
		contentLayout.addView(closeContainer);

		closeContainer.setOnClickListener(dismissClickListener);
	}

	/**
	 * 更新关闭按钮的位置
	 */
	public void updateCloseView() {
		// Fresh params replace the button's params each time. For example, mode 0 in landscape
		// shows the corner icon, hides the big button and moves feedback down to 45dp, while mode
		// 1 in landscape keeps the big button and tightens its top margin to 13dp. This needs
		// initLayout to have run, since it touches closeButton and closeContainer.
		int button_size = ScreenUtil.dp2px(getContext(), 33);
		LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(button_size, button_size);
		final int orientation = ScreenUtil.getOrientation(getContext());
		if (mode == 0) {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				paramss.topMargin = ScreenUtil.dp2px(getContext(), 27);
				paramss.gravity = Gravity.CENTER_HORIZONTAL;
				closeButton.setLayoutParams(paramss);
				closeButton.setVisibility(View.VISIBLE);
				closeContainer.setVisibility(View.GONE);
				setTopMargin(defaultTopMargin);
			} else {
				closeContainer.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
				setTopMargin(alternateTopMargin);
			}
		} else if (mode == 1) {
			closeButton.setVisibility(View.VISIBLE);
			closeContainer.setVisibility(View.GONE);
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				paramss.topMargin = ScreenUtil.dp2px(getContext(), 27);
			} else {
				paramss.topMargin = ScreenUtil.dp2px(getContext(), 13);
			}
			paramss.gravity = Gravity.CENTER_HORIZONTAL;
			closeButton.setLayoutParams(paramss);
			setTopMargin(defaultTopMargin);
		}
	}

	public void setTopMargin(float topMargin) {
		// No-op for ads without feedback, because feedbackLayout is built only when the ad has
		// feedback.
		if (!AdTypeUtil.hasFeedback(adModel)) {
			return;
		}
		// 设置反馈区域顶部间距
		if (feedbackLayout != null) {
			RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
			// The argument is in dp; for example, 45 becomes dp2px(45) px.
			paramss.topMargin = ScreenUtil.dp2px(getContext(), topMargin);
			feedbackLayout.setLayoutParams(paramss);
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The rectangle is the anchor's location plus its size: location (100, 200) with size (50,
		// 30) gives (100, 200, 150, 230). Nothing is reported when either array is null or has
		// fewer than two entries.
		if(positionListener != null && anchorView != null){
			int[] xy = ScreenInfo.getViewLocation(anchorView);
			int[] dxy = ScreenInfo.getViewSize(anchorView);
			if(xy != null && xy.length > 1 && dxy != null && dxy.length > 1){
				// 锚点位置
				int startX = xy[0];
				int startY = xy[1];
				// 加上锚点大小
				int endX = startX + dxy[0];
				int endY = startY + dxy[1];
				// 回调通知位置改变
				positionListener.onPositionChanged(dialog,startX,startY,endX,endY);
			}
		}
	}

	/**
	 * 当反馈dialog状态发生变化的回调
	 *
	 * @param show 是否展示
	 */
	public void onDialogStateChanged(boolean show) {

	}

	/**
	 * 子类可重写的回调
	 *
	 * @param visible 是否可见
	 */
	public void onFeedbackVisible(boolean visible) {

	}

	/**
	 * 用来接收锚点View位置，以用来做移动这个dialog的监听器<br />
	 * 注册：{@link AdDialog#setPositionListener(PositionListener)}
	 */
	public interface PositionListener {
		/**
		 * 当锚点View位置确认时回调
		 *
		 * @param dialog 需要移动位置的dialog
		 * @param left   锚点View的左边距
		 * @param top    锚点View的上边距
		 * @param right  锚点View的右边距
		 * @param bottom 锚点View的下边距
		 */
		void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
	}

	/**
	 * 注册位置变化监听器<br />
	 *
	 * @param positionListener 其位置监听器，请参考{@link PositionListener}
	 */
	public void setPositionListener(PositionListener positionListener) {
		// Also installs a ShowListenerWrapper around this dialog as its OnShowListener so that
		// onShow runs on display. This replaces any OnShowListener set earlier through
		// Dialog.setOnShowListener.
		this.positionListener = positionListener;
		setOnShowListener(new ShowListenerWrapper<>(this));
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * Stored for the AdMarkView builder only; it is not installed on the dialog itself.
	 */
	public void setShowListener(DialogInterface.OnShowListener listener) {
		showListener = listener;
	}

	/**
	 * Takes effect at once by recomputing the close view layout for the current orientation.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		updateCloseView();
	}
}
