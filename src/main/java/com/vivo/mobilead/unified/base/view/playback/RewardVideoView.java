/*
 * Runs a full-screen rewarded video ad page inside an Activity. bindData stores the ad, reads the
 * reward thresholds from its content and builds the page through initViews. initViews binds
 * template widgets found by name, registers this view for template events and starts playback. The
 * nested VideoStateListener turns player callbacks into reward grants, countdown text, stall
 * detection and reports. Clicks from template events, overlay callbacks and the retain popup all
 * reach ClickRouter.dispatch followed by reportClick. Ending paths run stopPlayback and then
 * onPlayEnd or finishAd, and the shared flags rewardGranted, quit, dialogShowing and videoClosed
 * decide how pause, resume and close behave.
 */
package com.vivo.mobilead.unified.base.view.playback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdClickInfo;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSubItem;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.ui.dialog.AdDialogBuilder;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.config.state.ConfigState;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.ClickSource;
import com.vivo.mobilead.model.report.StatsEvent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.template.ViewActionListener;
import com.vivo.mobilead.unified.base.view.vaf.VafUtils;
import com.vivo.mobilead.unified.base.widget.IconSwitchView;
import com.vivo.mobilead.unified.base.widget.PlayerControlView;
import com.vivo.mobilead.unified.base.template.widget.RatingView;
import com.vivo.mobilead.unified.base.widget.RichTextView;
import com.vivo.mobilead.unified.base.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.AdStatusView;
import com.vivo.mobilead.unified.base.view.AppReplayPopupView;
import com.vivo.mobilead.unified.base.view.ReplayPopupView;
import com.vivo.mobilead.unified.base.view.overlay.AdComponentsController;
import com.vivo.mobilead.unified.base.view.overlay.H5Callback;
import com.vivo.mobilead.unified.base.view.overlay.RewardOverlayView;
import com.vivo.mobilead.unified.base.view.popup.PopupView;
import com.vivo.mobilead.unified.base.view.popup.info.ClickPoint;
import com.vivo.mobilead.unified.base.view.popup.listener.PopupClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.ClickConfigUtil;
import com.vivo.mobilead.util.ClickRouter;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.EventLogger;
import com.vivo.mobilead.util.ImageUrlUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.StatsReporter;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

/**
 * 激励视频播放页面
 *
 * 虚拟视图的可见性取值：1 为可见，2 为隐藏
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, ViewActionListener, RewardOverlayView {

	/**
	 * Created in the constructor; startup and status messages go through it, and stopPlayback
	 * hides it.
	 */
	private AdStatusView statusView;
	/**
	 * Set in bindData from AdTypeUtil.isPlayable. Wherever a click or the video ends, it selects
	 * the end-card path (fillingFrameReported) over the interval landing page
	 * (videoIntervalReported).
	 */
	private boolean isPlayable = false;
	/**
	 * Gates the mute toggle in process; stopPlayback sets it to true.
	 */
	private boolean endCardShown = true;
	/**
	 * Marks playback that must be prepared again later. It is set when a load-state change arrives
	 * without window focus, or when an error occurs with no network. It is cleared when
	 * onWindowFocusChanged or onResume restarts the player.
	 */
	private boolean videoClosed;
	/**
	 * Supplies the template view and its VafContext; destroy releases it.
	 */
	private AdViewHolder adViewHolder;

	public VideoPlayerView videoPlayerView;
	public IconSwitchView iconSwitchView;
	private NativeImage logoImage;
	private NativeText titleText;
	private NativeImage actionIcon;

	private int adType;

	/**
	 * Flipped by the mute action in process and applied to the player in initViews and playVideo,
	 * so a replay keeps the user's choice.
	 */
	public boolean muted = false;

	public MediaListener mediaListener;
	public UnifiedVivoRewardVideoAdListener rewardListener;

	/**
	 * Read by onLoadStateChanged to prepare the player at once, or to defer that until focus
	 * returns.
	 */
	private boolean windowFocused;

	public ViewBase closeView;
	/**
	 * Overlay controller created in the constructor. It owns the end card, the playable content,
	 * its own close button and a copy of the title.
	 */
	public AdComponentsController adComponents;

	public PlayerControlView playerControlView;

	/**
	 * Last position and duration from onProgress, in milliseconds; used once releasePlayer has
	 * nulled the player.
	 */
	public long videoPosition;
	public long videoDuration;

	/**
	 * Raw screen coordinates of the latest touch, recorded in dispatchTouchEvent; handleClick
	 * reports them as the click-down point.
	 */
	private int lastRawX, lastRawY;
	private Context context;
	public RichTextView adInfoView;
	public AdItem adItem;
	public BackUrlInfo backUrlInfo;

	/**
	 * Set on the first completion so VIDEO_COMPLETE stats are sent once; together with quit it
	 * also chooses the close reason.
	 */
	public boolean completed;

	/**
	 * True when bit index 3 of the ad content flags is 1; handleClose uses it to choose between
	 * closing and the retain popup.
	 */
	public boolean hasEndCard;

	/**
	 * Main-thread handler that posts the delayed close button in fillingFrameReported.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());
	private boolean progressVisible = true;
	/**
	 * Player position saved on a video error; onResume replays from here when videoClosed is set.
	 */
	private long lastSeekTime;
	/**
	 * Position seen at the previous stall check in onProgress.
	 */
	private long seekPosition = 0;

	/**
	 * Defaults replaced by bindData when the ad has content. rewardPercent is the share of the
	 * duration, in percent, that sets rewardPending. skipSeconds is the number of progress
	 * callbacks between stall checks. rewardSeconds is the play time in seconds needed for the
	 * reward, and 0 grants it on start.
	 */
	private int rewardPercent = 80, skipSeconds = 5, rewardSeconds = 30;
	/**
	 * Seconds before the overlay close button appears on the end card; 0 shows it at once.
	 */
	private long endCardDelay = 0;

	/**
	 * Template id from bindData, passed on to ClickRouter and JumpUtil.openAdPage.
	 */
	public int adSource;
	/**
	 * Result of the last ClickRouter.dispatch in handleViewClick; later click reports include it.
	 */
	public int clickJumpType;
	public String adToken;
	/**
	 * Token taken from the bound PlayerControlView and sent with click and show reports.
	 */
	private String playerToken;
	public String sourceAppend;
	/**
	 * Retain popup; bindData replaces the constructor's default according to the ad's interact
	 * type and popup style.
	 */
	private PopupView<AdItem> popupView;

	private boolean startReported;

	public boolean cardClicked;

	/**
	 * Volatile, because it is read and written from several callbacks. Each granting path checks
	 * it before setting it, so onRewardVerify is not repeated by later paths.
	 */
	public volatile boolean rewardGranted;

	private NativeLine dividerLine;
	private NativeText countdownText;
	private NativeText tipText;

	/**
	 * min(video seconds, rewardSeconds), computed when the player is prepared; it is the starting
	 * value of the countdown.
	 */
	private int remainingSeconds = 0;
	/**
	 * Counts onProgress calls, so the stall check runs once every skipSeconds callbacks.
	 */
	private int progressTicks = 0;

	/**
	 * One-thread executor that polls for the first played frame to report the show. It is replaced
	 * on each start and shut down after reporting or in stopPlayback.
	 */
	private ScheduledExecutorService progressScheduler;
	/**
	 * Guards the video-loaded report so it is sent once.
	 */
	private boolean adFinished;
	private String videoUrl;
	/**
	 * Set by a video error. onResume then does nothing, and handleClose shows the retain popup
	 * instead of ending.
	 */
	private boolean quit;
	private boolean jumpedToInterval;
	private AdDialog dialog;
	/**
	 * True while a dialog or popup covers the page; onResume returns early while it is set.
	 */
	public boolean dialogShowing;
	/**
	 * Set by onPlayEnd; status messages are no longer shown after that.
	 */
	private boolean adRemoved;
	/**
	 * rewardFlag and openFlag come from the overlay's H5 callbacks, and fillingFrameReported reads
	 * them for the first close-button state. rewardPending is set once progress passes
	 * rewardPercent, or on an error.
	 */
	private boolean rewardFlag;
	private boolean openFlag;
	private boolean rewardPending;
	/**
	 * While false, process consumes template events without acting. bindData and the last 500 ms
	 * of playback disable clicks; prepare, errors and a delayed task enable them again.
	 */
	private boolean clickEnabled = false;
	/**
	 * Set by fillingFrameReported; onBackClick finishes the page when it is true.
	 */
	private boolean videoEnded = false;
	/**
	 * True only for ad type 45. It is passed to the overlay and changes how H5 page loads and
	 * clicks are handled.
	 */
	private boolean skipAllowed;

	/**
	 * Lets ClickRouter hand control back after a jump attempt. Returning true means this view has
	 * redirected to the end card or to the interval page.
	 */
	private ClickRouter.Callback clickCallback = new ClickRouter.Callback() {
		// Four cases, in order. A failed jump on a playable ad shows the end card, and a failed
		// jump on an interval-capable ad opens the interval page. A successful jump with download
		// mode 1 on a playable ad shows the end card. A successful jump with download mode 1 on an
		// interval-capable ad whose package is not installed opens the interval page. Anything
		// else returns false and the router's own handling stands.
		@Override
		public boolean interceptJump(AdItem item, boolean jumpSuccess) {
			if (!jumpSuccess) {
				if (isPlayable) {
					fillingFrameReported(false, 1);
					return true;
				} else if (item.supportsInterval()) {
					jumpedToInterval = true;
					videoIntervalReported(false, 1);
					return true;
				}
			}
			AdAppInfo appInfo = item.getAppInfo();
			if (jumpSuccess && isPlayable && appInfo != null) {
				if (appInfo.getDownloadMode() == 1) {
					fillingFrameReported(false, 1);
					return true;
				}
			}
			if (jumpSuccess && appInfo != null) {
				if (appInfo.getDownloadMode() == 1 && item.supportsInterval()
						&& !JumpUtil.isAppInstalled(context, appInfo.getPackageName())) {
					jumpedToInterval = true;
					videoIntervalReported(false, 1);
					return true;
				}
			}
			return false;
		}

		// After any finished jump, playable ads show the end card with source 1 and the others
		// open the interval page.
		@Override
		public void onJumpFinished(AdItem item) {
			if (isPlayable) {
				fillingFrameReported(false, 1);
			} else {
				videoIntervalReported(false, 1);
			}
		}
	};

	/**
	 * The show and dismiss listeners route dialog visibility into onDialogShow and
	 * onDialogDismiss. The video therefore pauses while AdDialogBuilder dialogs or the retain
	 * popup are up and resumes when they close.
	 */
	private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
		@Override
		public void onShow(
				DialogInterface dialogInterface) {
			onDialogShow();
		}
	};

	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(
				DialogInterface dialogInterface) {
			onDialogDismiss();
		}
	};

	/**
	 * Same pause and resume pairing for the feedback AdDialog, which reports through its own
	 * listener type.
	 */
	private AdDialog.Listener dialogListener = new AdDialog.Listener() {
		@Override
		public void dismiss() {
			onDialogDismiss();
		}

		@Override
		public void onShow() {
			onDialogShow();
		}
	};

	/**
	 * Handed to the player in playVideo; every playback event of this page arrives here.
	 */
	public VideoStateListener videoStateListener = new VideoStateListener() {
		// Posted at most once, through the posted flag, to enable clicks again 500 ms after
		// playback first comes within 500 ms of the end.
		public Runnable enableClickTask = new Runnable() {
			@Override
			public void run() {
				enableClick();
			}
		};
		public boolean posted = false;

		// Hides the cover, notifies both listeners and reports the start, with the stats event
		// sent only the first time. It grants the reward at once when rewardSeconds is 0. It then
		// starts polling for the first frame, so the show report waits for a real position.
		@Override
		public void onVideoStart() {
			if (videoPlayerView != null) {
				videoPlayerView.hideCover();
			}
			if (mediaListener != null) {
				mediaListener.onVideoStart();
				mediaListener.onVideoPlay();
			}

			if (rewardListener != null) {
				rewardListener.onAdShow();
			}

			if (!rewardGranted && rewardSeconds == 0) {
				rewardGranted = true;
				if (rewardListener != null) {
					rewardListener.onRewardVerify();
				}
				showRewardTip();
			}
			EventLogger.reportVideoStart(adItem, sourceAppend, adToken, "" + ConfigState.value);
			if (!startReported) {
				startReported = true;
				StatsReporter.report(adItem, StatsEvent.VIDEO_START, sourceAppend);
			}
			showStartTip();
			startShowCheck();
		}

		@Override
		public void onVideoResume() {
			if (mediaListener != null) {
				mediaListener.onVideoPlay();
			}
		}

		@Override
		public void onVideoPause() {
			if (mediaListener != null) {
				mediaListener.onVideoPause();
			}
		}

		@Override
		public void onVideoCompletion() {
			onVideoComplete();
		}

		// Sets rewardPending and quit so a close shows the retain popup and onResume stops
		// resuming. It also enables clicks, shows the reward tip and saves the played position.
		// Without network it sets videoClosed so a focus change can prepare the player again.
		@Override
		public void onVideoError(int code, int extra, String msg) {
			rewardPending = true;
			quit = true;
			enableClick();
			showRewardTip();
			if (mediaListener != null) {
				mediaListener.onVideoError(
						new VivoAdError(ErrorCodes.toVideoErrorCode(code), msg)
				);
			}

			if (videoPlayerView != null) {
				lastSeekTime = videoPlayerView.getPlayedPosition();
			}

			if (!NetworkUtils.isConnected(getContext())) {
				videoClosed = true;
			}
			EventLogger.reportVideoError(adItem, 1, sourceAppend, adToken);
		}

		// Sets the countdown to remainingSeconds with 0 seconds elapsed, then enables clicks.
		@Override
		public void onVideoPrepared() {
			updateRemainingSeconds();
			updateCountdown(remainingSeconds, 0L);
			enableClick();
		}

		// A nonzero load state prepares the player again if the window has focus; otherwise it
		// sets videoClosed so onWindowFocusChanged can do it.
		@Override
		public void onLoadStateChanged(int loadState) {
			if (videoPlayerView != null && loadState != 0) {
				if (windowFocused) {
					videoPlayerView.prepare();
				} else {
					videoClosed = true;
				}
			}
		}

		// Per-tick bookkeeping: click lockout near the end, stall detection, reward grant,
		// countdown text and the rewardPercent threshold.
		@Override
		public void onProgress(long position, long duration) {
			videoPosition = position;
			videoDuration = duration;

			// Example: duration 30000 and position 29600 give 400 ms left, so clicks are disabled
			// and enableClickTask is posted once.
			long remaining = duration - position;
			if (remaining <= 500L) {
				disableClick();
				if (!posted) {
					posted = true;
					postDelayed(enableClickTask, 500L);
				}
			}

			// With skipSeconds 5 the check runs at ticks 5, 10 and so on. If the position was
			// 12000 at tick 5 and is 12400 at tick 10, the delta is 400, under 1000. Playback then
			// stops, error 40221 goes to the media listener, the player shows its error and the
			// page ends.
			progressTicks++;
			// 每隔若干次进度回调检查一次播放位置，未前进则视为卡住
			if (progressTicks % skipSeconds == 0) {
				long delta = Math.abs(seekPosition - position);
				if (delta < 1000L) {
					stopPlayback();
					if (mediaListener != null) {
						mediaListener.onVideoError(new VivoAdError(
								40221,
								u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 200)
						));
					}
					if (videoPlayerView != null) {
						videoPlayerView.showError();
					}
					onPlayEnd(adItem);
					return;
				}
				seekPosition = position;
			}
			// Whole elapsed seconds are compared. With rewardSeconds 30, the first callback at
			// position 30000 or more grants the reward.
			if (!rewardGranted && position / 1000L >= rewardSeconds) {
				rewardGranted = true;
				if (rewardListener != null) {
					rewardListener.onRewardVerify();
				}
				showRewardTip();
			}
			if (!rewardGranted) {
				// Countdown text becomes remainingSeconds minus elapsed seconds, for example 15 -
				// 4 = 11.
				updateCountdown(remainingSeconds, position / 1000L);
			}

			if (!rewardPending) {
				// The position is advanced by one second before comparing. With duration 20000 and
				// rewardPercent 80 the test (position + 1000) / 20000 > 0.8 first holds past
				// position 15000. This runs once, because rewardPending is then set.
				float progress = (float) (position + 1000L) / duration;
				if (progress > rewardPercent / 100.0F) {
					rewardPending = true;
					if (rewardGranted) {
						showRewardTip();
					} else {
						showCountdown();
					}
				}
			}
		}

		// Reports the load time and URL only on the first load, guarded by adFinished.
		@Override
		public void onVideoLoaded() {
			if (!adFinished) {
				adFinished = true;

				long loadTime = videoPlayerView == null ? 0L : videoPlayerView.getLoadTime();
				EventLogger.reportVideoLoaded(adItem, sourceAppend, adToken, "" + ConfigState.value,
						loadTime,
						videoUrl);
			}
		}
	};

	/**
	 * Builds the status view, a default retain popup and the overlay controller. skipAllowed comes
	 * from the ad type, and views are bound later in bindData.
	 */
	public RewardVideoView(Context context, AdViewHolder adViewHolder, int type) {
		super(context);

		this.context = context;
		this.adViewHolder = adViewHolder;
		this.adType = type;
		skipAllowed = type == 45;
		statusView = new AdStatusView(context);
		popupView = new ReplayPopupView(context);
		adComponents = new AdComponentsController(context);
	}

	private void enableClick() {
		clickEnabled = true;
	}

	/**
	 * Grants the reward if not yet granted. It returns true only when this call granted it and a
	 * reward listener received onRewardVerify.
	 */
	private boolean grantReward() {
		boolean triggeredCompletion = false;
		if (!rewardGranted) {
			rewardGranted = true;
			UnifiedVivoRewardVideoAdListener listener = rewardListener;
			if (listener != null) {
				listener.onRewardVerify();
				triggeredCompletion = true;
			}
			showRewardTip();
		}
		return triggeredCompletion;
	}

	/**
	 * True when the template tip text or the overlay's reward tip is showing; showStatusMessage
	 * picks its message from this.
	 */
	private boolean isRewardTipVisible() {
		return (tipText != null && tipText.getVisibility() == 1) || adComponents.isRewardTipShown();
	}

	/**
	 * Close decision. With an end card, a granted reward closes and an ungranted one pauses and
	 * shows the retain popup. Without an end card, a granted reward ends playback through
	 * onPlayEnd. A pending reward or an error pauses and shows the popup, and otherwise playback
	 * ends.
	 */
	private void handleClose() {
		if (hasEndCard) {
			if (rewardGranted) {
				closeByUser();
			} else {
				if (videoPlayerView != null) {
					videoPlayerView.pause();
				}
				showRetainPopup();
			}
		} else if (rewardGranted) {
			stopPlayback();
			onPlayEnd(adItem);
		} else if (rewardPending || quit) {
			if (videoPlayerView != null) {
				videoPlayerView.pause();
			}
			showRetainPopup();
		} else {
			stopPlayback();
			onPlayEnd(adItem);
		}
	}

	private void reportShow() {
		EventLogger.reportShow(adItem, sourceAppend, adToken, "" + ConfigState.value, 1,
				playerToken);
		StatsReporter.report(adItem, StatsEvent.SHOW, sourceAppend);
	}

	private void disableClick() {
		clickEnabled = false;
	}

	/**
	 * Example: a 15000 ms video with rewardSeconds 30 gives 15, so the countdown never runs past
	 * the video length.
	 */
	private void updateRemainingSeconds() {
		if (videoPlayerView != null) {
			remainingSeconds = Math.min(videoPlayerView.getDuration() / 1000, rewardSeconds);
		}
	}

	/**
	 * Polls every 100 ms on the executor thread, not the main looper. The first time the position
	 * is above 0 it reports the show and shuts itself down. Calling it again shuts down any
	 * earlier scheduler first, so only one poller runs.
	 */
	private void startShowCheck() {
		if (progressScheduler != null) {
			progressScheduler.shutdown();
		}
		progressScheduler = new ScheduledThreadPoolExecutor(1);
		progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
			@Override
			public void safelyRun() {
				int position = videoPlayerView == null ? (int) videoPosition : videoPlayerView.getCurrentPosition();
				if (position <= 0) {
					return;
				}
				reportShow();
				progressScheduler.shutdown();
			}
		}, 0L, 100L, TimeUnit.MILLISECONDS);
	}

	/**
	 * A user close: finishAd reports close type 7 rather than the automatic close.
	 */
	private void closeByUser() {
		finishAd(false);
	}

	/**
	 * Coordinates are saved after super so they hold for clicks dispatched during this event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		lastRawX = (int) ev.getRawX();
		lastRawY = (int) ev.getRawY();
		return handled;
	}

	/**
	 * When focus returns with videoClosed set, the player is prepared again and the flag cleared.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		this.windowFocused = hasWindowFocus;
		if (hasWindowFocus) {
			VideoPlayerView view = videoPlayerView;
			boolean shouldResume = videoClosed;
			if (shouldResume && view != null) {
				view.prepare();
				videoClosed = false;
			}
		}
	}

	/**
	 * Handles template events. It returns false only for incomplete event data; every other event,
	 * even one ignored while clicks are disabled, is consumed with true. The first matching action
	 * constant goes through handleViewClick, and other non-empty actions are only reported. Later
	 * checks handle the action dialog, player start and pause, mute, feedback, close and back.
	 */
	@Override
	public boolean process(EventData data) {
		if (data == null || data.mVB == null || data.mContainer == null) {
			return false;
		}
		if (!clickEnabled) {
			return true;
		}
		String act = data.mVB.getAction();

		int clickDownX = data.rawX;
		int clickDownY = data.rawY;
		int clickUpX = data.x;
		int clickUpY = data.y;

		String msg = u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 110) + act + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 68) + data.mView.getVisibility()
		             + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 239) + data.mVB.decideFinalVisibility();
		VOpenLog.d(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 13), msg);
		if (u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 47).equals(act)) {
			boolean isAutoDL = data.mVB.isAutoDL();
			String actStr = "";
			// The action parameter is JSON; a parse failure is logged and the action text stays
			// empty.
			if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
				String actParam = data.mVB.getActionParam();
				if (!com.vivo.advv.TextUtils.isEmpty(actParam)) {
					try {
						JSONObject jsonObj = new JSONObject(actParam);
						actStr = JsonParserUtil.getString(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{76, 69, 65, 112, 83, 105, 70, 103, 69, 110, 99, 87, 10}, 79), jsonObj);
					} catch (Exception e) {
						msg = "" + e.getMessage();
						LogUtil.e(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 61), msg);
					}
				}
			}
			handleViewClick(isAutoDL, null, clickDownX, clickDownY,
					clickUpX,
					clickUpY,
					actStr,
					playerToken,
					clickCallback,
					ClickSource.TAP);
		} else if (!com.vivo.advv.TextUtils.isEmpty(act)) {
			boolean isAutoDL = data.mVB.isAutoDL();
			String actStr = "";
			if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
				try {
					JSONObject jsonObj = new JSONObject(data.mVB.getActionParam());
					actStr = JsonParserUtil.getString(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{106, 79, 67, 74, 54, 111, 72, 65, 115, 116, 101, 50, 10}, 239), jsonObj);
				} catch (Exception e) {
					msg = u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 9) + e.getMessage();
					LogUtil.e(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 75), msg);
				}
			}
			// Actions other than the click constant are reported as clicks without any routing.
			EventLogger.reportClick(adItem, actStr, clickDownX,
					clickDownY,
					clickUpX,
					clickUpY,
					clickJumpType, sourceAppend, adToken,
					"" + ConfigState.value, 1, "", isAutoDL,
					-1,
					playerToken);
		}

		// Opens the action dialog only while actionIcon is visible, and returns true in both cases
		// so no later branch runs. loc 1 gives CENTER, 2 BOTTOM and 3 TOP, any other value keeps
		// CENTER. The ratio stays 0 when absent or unparsable.
		if (u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 147).equals(act)) {
			if (actionIcon != null && actionIcon
					.getVisibility() == 1) {
				float ratio = 0;
				int gravity = Gravity.CENTER;
				if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
					try {
						JSONObject jsonObj = new JSONObject(data.mVB.getActionParam());
						int loc = JsonParserUtil.getInt(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 136), jsonObj);
						switch (loc) {
							case 1:
								gravity = Gravity.CENTER;
								break;
							case 2:
								gravity = Gravity.BOTTOM;
								break;
							case 3:
								gravity = Gravity.TOP;
								break;
						}
						ratio = JsonParserUtil.getFloat(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 133), jsonObj);
					} catch (Exception e) {
						msg = u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 118) + e.getMessage();
						LogUtil.e(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 175), msg);
					}
				}
				AdDialogBuilder builder = new AdDialogBuilder(context);
				builder.setAdItem(adItem).setSourceAppend(sourceAppend).setOnShowListener(showListener).setOnDismissListener(dismissListener);
				builder.show(gravity, ratio);
				return true;
			}
			return true;
		}
		// Start and pause look the player up by name in the container's own virtual view, not in
		// the videoPlayerView field.
		if (u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 14).equals(act)) {
			ViewBase vb = data.mContainer.getVirtualView();
			if (vb != null) {
				ViewBase playerView = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 185));
				if (playerView instanceof VideoPlayerView) {
					((VideoPlayerView) playerView).start();
				}
			}
		} else if (u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 83).equals(act)) {
			ViewBase vb = data.mContainer.getVirtualView();
			if (vb != null) {
				ViewBase playerView = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 35));
				if (playerView instanceof VideoPlayerView) {
					((VideoPlayerView) playerView).pause();
				}
			}
		}

		// Flips muted, applies it to the player found by name, and switches the icon to match.
		if (u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 181)
				.equals(act)) {
			if (!endCardShown) {
				return true;
			}
			ViewBase vb = data.mContainer.getVirtualView();
			if (vb == null) {
				return true;
			}

			ViewBase playerView = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 166));
			if (playerView instanceof VideoPlayerView) {
				muted = !muted;
				VideoPlayerView player = (VideoPlayerView) playerView;
				player.setMute(muted);
				ViewBase iconView = vb.findViewBaseByName(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 163));
				if (iconView instanceof IconSwitchView) {
					IconSwitchView iconSwitch = (IconSwitchView) iconView;
					if (muted) {
						iconSwitch.showMuted();
					} else {
						iconSwitch.showUnmuted();
					}
				}
			}
		} else if (u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 241).equals(act)) {
			EventLogger.reportFeedbackClick(adItem, sourceAppend);
			showFeedbackDialog(1);
		} else if (u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 135).equals(act)) {
			EventLogger.reportFeedbackClick(adItem, sourceAppend);
			showFeedbackDialog(0);
		} else if (u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 33).equals(act)) {
			VOpenLog.w(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 176), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 117));
			onCloseClick();
		} else if (u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 205)
				.equals(act)) {
			VOpenLog.w(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 161), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 12));
			onBackClick();
		}
		return true;
	}

	@Override
	public void setMediaListener(MediaListener mediaListener) {
		this.mediaListener = mediaListener;
	}

	@Override
	public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener) {
		this.rewardListener = rewardListener;
	}

	/**
	 * Shows the countdown, divider and tip together. showRewardTip hides the first two and keeps
	 * the tip. Each setter runs only when the visibility actually changes.
	 */
	public void showCountdown() {
		if (countdownText != null) {
			if (countdownText.getVisibility() != 1) {
				countdownText.setVisibility(1);
			}
		}
		if (dividerLine != null) {
			if (dividerLine.getVisibility() != 1) {
				dividerLine.setVisibility(1);
			}
		}
		if (tipText != null) {
			if (tipText.getVisibility() != 1) {
				tipText.setVisibility(1);
			}
		}
	}

	public void showStartTip() {
		if (statusView == null) {
			return;
		}
		statusView.showMessage(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 109));
	}

	public void hideStatus() {
		if (statusView != null) {
			statusView.hide();
		}
	}

	public void onCloseClick() {
		handleClose();
	}

	/**
	 * 弹窗关闭的时候，继续播放视频
	 */
	public void onDialogDismiss() {
		// The flag is cleared before onResume, because onResume returns early while dialogShowing
		// is true.
		dialogShowing = false;

		onResume();
	}

	public void closeAd() {
		closeByUser();
	}

	/**
	 * 弹窗的时候，暂停视频
	 */
	public void onDialogShow() {
		// Set before pausing so a resume triggered while the dialog is up is ignored.
		dialogShowing = true;

		onPause();
	}

	/**
	 * If the video ended or the ad is not playable, the page closes as an automatic close and a
	 * skip is reported. Otherwise the user is leaving the playable end card mid-video, so playback
	 * resumes, the close view returns and the overlay is hidden. Exceptions are only logged.
	 */
	public void onBackClick() {
		try {
			if (videoEnded || !isPlayable) {
				if (playerControlView != null) {
					playerControlView.stop();
				}
				finishAd(true);
				EventLogger.reportSkip(adItem, sourceAppend);
			} else {
				if (playerControlView != null) {
					playerControlView.resume();
				}
				if (videoPlayerView != null) {
					videoPlayerView.resume();
				}
				showCloseView();

				adComponents.hideOverlay();
			}
		} catch (Exception e) {
			String msg = u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 188) + e.getMessage();
			LogUtil.e(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 214), msg);
		}
	}

	public void hideCloseView() {
		if (closeView != null) {
			closeView.setVisibility(2);
		}
	}

	/**
	 * Stops the player and the show poller. Any scheduler shutdown exception is ignored, so this
	 * can run on every end path.
	 */
	public void stopPlayback() {
		endCardShown = true;
		hideStatus();

		if (videoPlayerView != null) {
			videoPlayerView.stop();
		}

		try {
			if (progressScheduler != null) {
				progressScheduler.shutdown();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * After this, videoPlayerView is null and later readers fall back to videoPosition and
	 * videoDuration.
	 */
	public void releasePlayer() {
		if (videoPlayerView != null) {
			videoPlayerView.stop();
			videoPlayerView.setVisibility(2);
			videoPlayerView = null;
		}
	}

	/**
	 * Sensor readings are taken from the control view before teardown and are zero when it is
	 * absent. Playback then stops and the overlay and view holder are released.
	 */
	@Override
	public void destroy() {
		double sensorX = 0, sensorY = 0, sensorZ = 0;

		if (playerControlView != null) {
			sensorX = playerControlView.getSensorX();
			sensorY = playerControlView.getSensorY();
			sensorZ = playerControlView.getSensorZ();
		}
		EventLogger.reportSensorData(adItem, sourceAppend, sensorX, sensorY, sensorZ);
		stopPlayback();

		adComponents.destroy();
		if (adViewHolder != null) {
			adViewHolder.destroy();
		}
	}

	@Override
	public void showStatus() {
		showStatusMessage();
	}

	/**
	 * Nothing is shown once the ad has ended; otherwise one of two messages is chosen by whether
	 * the reward tip is visible.
	 */
	public void showStatusMessage() {
		if (adRemoved || getContext() == null) {
			return;
		}
		showMessage(isRewardTipVisible() ? u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 199) : u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 152));
	}

	/**
	 * Hides the countdown and divider and keeps only the tip, which bindTipViews fills with its
	 * reward text when the template left it empty.
	 */
	public void showRewardTip() {
		if (countdownText != null) {
			if (countdownText.getVisibility() != 2) {
				countdownText.setVisibility(2);
			}
		}
		if (dividerLine != null) {
			if (dividerLine.getVisibility() != 2) {
				dividerLine.setVisibility(2);
			}
		}
		if (tipText != null) {
			if (tipText.getVisibility() != 1) {
				tipText.setVisibility(1);
			}
		}
	}

	public void showCloseView() {
		if (closeView != null) {
			closeView.setVisibility(1);
		}
	}

	/**
	 * The popup's show and dismiss listeners pause and resume the video. Action 501 closes as a
	 * user close, 502 resumes, 503 is an action click, 504 closes, and 505 is an app click. 503
	 * and 505 also grant the reward through the popup click handlers.
	 */
	public void showRetainPopup() {
		popupView.setClickListener(new PopupClickListener() {

			@Override
			public void onClick(int actionId, ClickPoint point, ClickSource clickSource) {
				AdItem item = RewardVideoView.this.adItem;
				switch (actionId) {
					case 501:
						closeByUser();
						break;
					case 502:
						onResume();
						break;
					case 503:
						if (item != null && point != null) {
							onPopupActionClick(point.getX(), point.getY(), actionId, RewardVideoView.this.adItem, clickSource);
						}
						break;
					case 504:
						if (item != null) {
							closeAd();
						}
						break;
					case 505:
						if (item != null) {
							onPopupApkClick(point.getX(), point.getY(), actionId, item, clickSource);
						}
						break;
					default:
						break;
				}
			}
		});
		popupView.setOnDismissListener(dismissListener);
		popupView.setOnShowListener(showListener);
		popupView.show();
	}

	public void showMessage(String msg) {
		if (statusView != null) {
			statusView.showMessage(msg);
		}
	}

	/**
	 * Negative input leaves the text untouched. Otherwise the countdown is made visible and set to
	 * a fixed prefix, total - second and a fixed suffix, for example 15 and 4 give 11.
	 */
	public void updateCountdown(long total, long second) {
		String content = "";
		if (total < 0 || second < 0) {
			return;
		}
		if (countdownText != null) {
			if (countdownText.getVisibility() != 1) {
				countdownText.setVisibility(1);
			}
			long d = (total - second);
			content = u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 54) + d + u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 249);
			countdownText.setText(content);
		}
	}

	/**
	 * Template click from ViewActionListener, routed with the shared clickCallback as a tap.
	 */
	@Override
	public void onClick(ViewBase vb, boolean autoDownload,
			String actionText, int clickDownX,
			int clickDownY,
			int clickUpX, int clickUpY) {
		handleViewClick(autoDownload, null, clickDownX, clickDownY,
				clickUpX, clickUpY, actionText, playerToken, clickCallback,
				ClickSource.TAP);
	}

	/**
	 * Gesture click; the time and speed arguments are not forwarded, only the coordinates and
	 * source GESTURE.
	 */
	@Override
	public void onGestureClick(
			ViewBase vb, boolean autoDownload,
			String actionText, int time,
			double speed,
			int clickDownX, int clickDownY,
			int clickUpX, int clickUpY) {
		handleViewClick(autoDownload,
				null,
				clickDownX,
				clickDownY,
				clickUpX,
				clickUpY,
				actionText,
				playerToken,
				clickCallback,
				ClickSource.GESTURE);
	}

	/**
	 * Info-area click: fixed sentinel coordinates, the action text taken from the view, and the
	 * click info passed on to the report.
	 */
	@Override
	public void onInfoClick(ViewBase vb, AdClickInfo adClickInfo, boolean autoDownload) {
		handleViewClick(autoDownload, adClickInfo, -999, -999,
				-99, -999, VafUtils.getActionText(vb), playerToken,
				clickCallback, ClickSource.INFO);
	}

	@Override
	public void onStart() {
	}

	/** The end card's action was tapped: a click through, like the player's action button. */
	@Override
	public void onPlayError() {
		handleViewClick(false, null, -999, -999, -999, -999, "", playerToken, clickCallback, ClickSource.TAP);
	}

	/**
	 * 播放结束后的处理：有落地页则跳转并关闭，否则展示尾帧
	 */
	private void onPlayEnd(AdItem item) {
		// adRemoved is set first so no status message appears afterwards. A landing URL opens the
		// page and closes the Activity. A playable ad shows the end card with source 2 and stays
		// open. An interval-capable ad opens the interval page and finishes. Otherwise the close
		// view is hidden and the overlay shows its default end card.
		if (playerControlView != null) {
			playerControlView.stop();
		}
		adRemoved = true;
		if (!TextUtils.isEmpty(item.getLandingUrl())) {
			releasePlayer();
			JumpUtil.openAdPage(getContext(), item, false, false, backUrlInfo, sourceAppend,
					-1, 1, adSource, false, "", -1, false);
			closeByUser();
			return;
		}
		releasePlayer();
		if (isPlayable) {
			fillingFrameReported(true, 2);
			return;
		}
		if (item.supportsInterval()) {
			videoIntervalReported(true, 2);
			finishAd(true);
			return;
		}

		if (closeView != null) {
			closeView.setVisibility(2);
		}
		adComponents.showDefaultEndCard();
		EventLogger.reportPageEvent(item, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 78), sourceAppend, "");
	}

	/**
	 * Pauses both the video and any overlay media such as playable content.
	 */
	@Override
	public void onPause() {
		if (videoPlayerView != null) {
			videoPlayerView.pause();
		}

		adComponents.pauseMedia();
	}

	/**
	 * Does nothing while a dialog is up or after an error. If videoClosed is set, the player
	 * restarts from lastSeekTime. Then either the video resumes, or the overlay's playable content
	 * resumes when that is what is showing.
	 */
	@Override
	public void onResume() {
		if (dialogShowing || quit) {
			return;
		}

		VideoPlayerView playerView = videoPlayerView;
		boolean wasVideoClosed = videoClosed;
		if (wasVideoClosed && playerView != null) {
			videoClosed = false;
			playerView.stop();
			playerView.playFrom(lastSeekTime);
		}

		if (!adComponents.isPlayableShowing()) {
			if (playerView != null) {
				playerView.resume();
			}

			return;
		}

		adComponents.resumePlayable();
	}

	/**
	 * Grants the reward if still pending and notifies the media listener. It reports positions
	 * from the player, or the cached values once the player is released. The completion stats go
	 * only once, then playback stops and the end handling runs.
	 */
	public void onVideoComplete() {
		if (!rewardGranted) {
			rewardGranted = true;
			if (rewardListener != null) {
				rewardListener.onRewardVerify();
			}
			showRewardTip();
		}
		if (mediaListener != null) {
			mediaListener.onVideoCompletion();
		}

		int videoPosition = videoPlayerView == null ? (int) this.videoPosition : videoPlayerView.getCurrentPosition(),
				videoTotalDuration = videoPlayerView == null ? (int) videoDuration : videoPlayerView
						.getDuration();
		EventLogger.reportVideoComplete(adItem, videoPosition, videoTotalDuration, 1, sourceAppend, adToken);

		if (!completed) {
			completed = true;
			StatsReporter.report(adItem, StatsEvent.VIDEO_COMPLETE, sourceAppend);
		}
		stopPlayback();
		onPlayEnd(adItem);
	}

	/**
	 * videoEnd false means the user left mid-video, so the video is paused. videoEnded records the
	 * flag for onBackClick. The end card replaces the close view and receives the close source.
	 * Exceptions are logged, not thrown.
	 */
	private void fillingFrameReported(boolean videoEnd, int source) {
		try {
			videoEnded = videoEnd;
			if (!videoEnd && videoPlayerView != null) {
				videoPlayerView.pause();
			}
			if (playerControlView != null) {
				playerControlView.pause();
			}
			if (adComponents != null) {
				// With a delay, the close button shows at once only if a page opened without a
				// page load being reported. Otherwise it appears after the delay, for example
				// endCardDelay 3 posts it after 3000 ms.
				if (endCardDelay > 0) {
					if (!rewardFlag && openFlag) {
						adComponents.showCloseButton();
					} else {
						adComponents.hideCloseButton();
					}

					hideCloseView();
					adComponents.showEndCard();
					adComponents.setCloseSource(source);
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							adComponents.showCloseButton();
						}
					}, endCardDelay * 1000);
				} else {
					hideCloseView();
					adComponents.showEndCard();
					adComponents.setCloseSource(source);
					adComponents.showCloseButton();
				}
			}
		} catch (Exception e) {
			String msg = u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 246) + e.getMessage();
			LogUtil.e(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 12), msg);
		}
	}

	/**
	 * closed is true only for a mid-video jump after an error or a completion. The close reason is
	 * one of two constants, chosen by completed && !quit, and the current play position is sent
	 * with the jump.
	 */
	private void videoIntervalReported(boolean isVideoEnd, int source) {
		String reason = u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 158);
		boolean closed = !isVideoEnd && (quit || completed);
		String closeReason = completed && !quit ? u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 62) : reason;
		VideoPlayerView videoPlayerView = this.videoPlayerView;
		int currentPosition = videoPlayerView == null ? (int) videoPosition : videoPlayerView.getCurrentPosition();
		JumpUtil.openAdPage(context, adItem, false, false, backUrlInfo, sourceAppend, -1, 1, adSource,
				closed, closeReason, currentPosition, isVideoEnd, source);
	}

	/**
	 * 关闭页面，上报关闭数据
	 */
	public void finishAd(boolean auto) {
		// auto false reports a user close with type 7. auto true reports type 16 with a reason
		// chosen like videoIntervalReported's. The Activity finishes only when the view's context
		// is an Activity.
		if (rewardListener != null) {
			rewardListener.onAdClose();
		}

		int playTime = videoPlayerView == null ? 0 : videoPlayerView.getCurrentPosition();
		if (!auto) {
			EventLogger
					.reportClose(adItem, sourceAppend, adToken, 1, playTime, 7);
		} else {
			String reason = u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 187);
			String closeReason = completed && !quit ? u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 15) : reason;
			EventLogger.reportClose(adItem, sourceAppend, adToken, -1, playTime, 16, closeReason, -1, null);
		}
		stopPlayback();
		Context context = getContext();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.finish();
		}
	}

	/**
	 * Caches the title text and logo image found under the title layout, then builds the title.
	 * Without a cached icon bitmap, the brand name is shortened and put in front of the title.
	 */
	private void bindTitleViews(ViewBase root, AdItem item, Context context) {
		ViewBase titleLayout = root.findViewBaseByName(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 11));
		if (titleLayout != null) {
			ViewBase titleView = titleLayout.findViewBaseByName(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 51));
			if (titleView instanceof NativeText) {
				titleText = (NativeText) titleView;
			}
			ViewBase logoView = titleLayout.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 62));
			if (logoView instanceof NativeImage) {
				logoImage = (NativeImage) logoView;
			}
		}
		String brandName = item.getBrandName();
		String title = item.getTitle();
		if (title == null) {
			title = "";
		}
		Bitmap bitmap = BitmapCache.getInstance().get(item.getIconUrl());
		// 没有图标时，把截断后的名称拼在标题前
		if (bitmap == null && !TextUtils.isEmpty(brandName)) {
			// Names containing Chinese keep at most 4 characters, others at most 8, so a 16-letter
			// Latin name keeps its first 8.
			if (StringUtil.containsChinese(brandName)) {
				if (brandName.length() > 4) {
					brandName = brandName.substring(0, 4);
				}
			} else if (brandName.length() > 8) {
				brandName = brandName.substring(0, 8);
			}
			title = brandName + title;
		}
		setTitle(title, bitmap);
		ViewBase iconView = null;
		if (titleLayout != null) {
			iconView = titleLayout.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 192));
		}
		if (iconView instanceof NativeImage) {
			NativeImage image = (NativeImage) iconView;
			actionIcon = image;
			// Uses a built-in drawable when the template gave the action icon no source.
			if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
				image.setImageDrawable(DrawableUtil.getDrawable(context,
						u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 209)), true);
			}
		}
		// The overlay gets the same title and bitmap so the end card matches the playing page.
		adComponents.setTitle(title, bitmap);
	}

	/**
	 * Order matters here. The thresholds and progressVisible are read before initViews, which
	 * applies progressVisible and starts playback. The overlay is bound before initViews binds its
	 * views. The H5 callback is set before adComponents.init. Clicks stay disabled until the
	 * player is prepared.
	 */
	@Override
	public void bindData(AdItem adItem, BackUrlInfo backUrlInfo,
			String sourceAppend, int templateId,
			int variantId) {
		this.adItem = adItem;
		this.backUrlInfo = backUrlInfo;
		this.sourceAppend = sourceAppend;
		adToken = adItem.getToken();
		this.adSource = templateId;

		isPlayable = AdTypeUtil.isPlayable(adItem);
		if (adItem != null) {
			if (adItem.getAdContent() != null && context != null) {
				// Interact type 1 with a popup style other than 1 uses the app retain popup; every
				// other ad with content uses the plain one.
				if (adItem.getAdContent().getInteractType() == 1 && adItem
						.getAdContent().getPopupStyle() != 1) {
					popupView = new AppReplayPopupView(context);
				} else {
					popupView = new ReplayPopupView(context);
				}
			}
			if (popupView != null) {
				popupView.setData(adItem);
			}
		}

		disableClick();

		AdContent adContent = adItem.getAdContent();
		if (adContent != null) {
			this.hasEndCard = JumpUtil.getFlag(adContent.getFlags(), 3) == 1;

			this.rewardPercent = adContent.getRewardPercent();
			this.skipSeconds = adContent.getCheckInterval();
			adContent.getPlayTime();
			this.rewardSeconds = adContent.getRewardSeconds();

			this.endCardDelay = adContent.getEndCardDelay();
			this.progressVisible = adContent.isProgressVisible();
		}
		adComponents.bindAd(adItem, sourceAppend, backUrlInfo, templateId, variantId);

		initViews(adItem, null, context);
		adComponents.setPlayable(isPlayable);
		adComponents.setSkipAllowed(skipAllowed);

		adComponents.setH5Callback(new H5Callback() {
			private boolean containerEntered = false;

			// With skipAllowed a page load clears cardClicked. Otherwise it sets rewardFlag and
			// reports a page event, at most once per callback instance.
			@Override
			public void onPageLoaded(String url) {
				if (skipAllowed) {
					cardClicked = false;
				} else {
					rewardFlag = true;
					if (!containerEntered) {
						EventLogger.reportPageEvent(RewardVideoView.this.adItem, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 92), sourceAppend, "");
						containerEntered = true;
					}
				}
			}

			// Records that an H5 page opened; fillingFrameReported reads openFlag for the
			// close-button state.
			@Override
			public void onPageOpened() {
				cardClicked = true;
				openFlag = true;
			}

			// Only when skipAllowed is an H5 click reported, with area 6 and sentinel coordinates,
			// and passed to the reward listener.
			@Override
			public void onClick(int clickId, boolean isReal, ClickSource clickSource) {
				if (skipAllowed) {
					reportClick(-999, -999,
							-999, -999, 0.0, 0.0, 6, 1, false,
							"", isReal, -1, clickSource);
					if (rewardListener != null) {
						rewardListener.onAdClick();
					}
				}
			}

			@Override
			public void onPageClosed() {
			}
		});
		adComponents.init();
	}

	/**
	 * If the holder's view is not an IContainer, nothing is bound, registered or played. Otherwise
	 * it binds, in order, the close view, overlay, player, mute icon, title, tips, app info, ad
	 * info and control view. It then registers for events, adds the view and starts playback.
	 */
	private void initViews(AdItem item, AdParams params, Context context) {
		if (params != null) {
			sourceAppend = params.getSourceAppend();
		}
		if (params != null) {
			params.getVideoPolicy();
		}
		View adView = adViewHolder.getView();
		if (!(adView instanceof IContainer)) {
			return;
		}

		ViewBase root = ((IContainer) adView).getVirtualView();
		if (root != null) {
			closeView = root.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 237));

			if (closeView != null) {
				closeView.setVisibility(1);
			}

			adComponents.bindViews(this, root);
			ViewBase videoView = root.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 41));
			if (videoView instanceof VideoPlayerView) {
				videoPlayerView = (VideoPlayerView) videoView;

				videoPlayerView.setRewardMode(true);
				AdVideoInfo videoInfo = item.getVideo();
				if (videoInfo != null) {
					videoPlayerView.setCoverUrl(videoInfo.getCoverUrl());
					videoPlayerView.setVideoId(videoInfo.getVideoId());
				}
				videoPlayerView.setMaterialId(item.getMaterialId());
				videoPlayerView.setPositionId(item.getPositionId());
				if (!progressVisible) {
					videoPlayerView.setProgressVisible(false);
				}
				videoPlayerView.setFullScreen(true);

				videoPlayerView.setMute(muted);
			}

			// The mute icon shows only for material type 4. If either template icon is missing,
			// both fall back to built-in names, and they are applied only when both bitmaps load.
			boolean showIcon = ImageUrlUtil.getMaterialType(item) == 4;
			ViewBase iconSwitch = root.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 168));
			if (iconSwitch instanceof IconSwitchView) {
				this.iconSwitchView = (IconSwitchView) iconSwitch;
				if (showIcon) {
					String mutedIcon = this.iconSwitchView.getMutedIcon();
					String unmutedIcon = this.iconSwitchView.getUnmutedIcon();
					if (com.vivo.advv.TextUtils.isEmpty(mutedIcon) || com.vivo.advv.TextUtils.isEmpty(unmutedIcon)) {
						mutedIcon = u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 35);
						unmutedIcon = u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 38);
					}
					Bitmap bitmap1 = DrawableUtil.getBitmap(context, mutedIcon);
					Bitmap bitmap2 = DrawableUtil.getBitmap(context, unmutedIcon);
					if (bitmap1 != null && bitmap2 != null) {
						this.iconSwitchView.setIcons(new Bitmap[]{bitmap1, bitmap2});
					}

					if (muted) {
						this.iconSwitchView.showMuted();
					} else {
						this.iconSwitchView.showUnmuted();
					}
				} else {
					iconSwitch.setVisibility(2);
				}
			}
			bindTitleViews(root, item, context);
			bindTipViews(root);
			bindAppInfoViews(root, item);
			bindAppViews(root, item, context);

			adComponents.updateInfo(context);
			ViewBase adInfoViewTemp = root.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 228));
			if (adInfoViewTemp instanceof RichTextView) {
				adInfoView = (RichTextView) adInfoViewTemp;
				adInfoView.bindAd(item);
			}

			adComponents.layoutViews();
			// The control view supplies the player token used in reports and gets this view as
			// listener, bound with the countdown widget it finds by name.
			ViewBase playerControlViewTemp = root.findViewBaseByName(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 6));
			if (playerControlViewTemp instanceof PlayerControlView) {
				playerControlView = (PlayerControlView) playerControlViewTemp;
				playerToken = playerControlView.getToken();
				playerControlView.setListener(this);

				ViewBase countdownTxtTemp = root.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 117));
				playerControlView.bind(adItem, countdownTxtTemp);
			}
		}

		if (adViewHolder != null) {
			VafContext vafContext = adViewHolder.getVafContext();
			if (vafContext != null) {
				vafContext.getEventManager().register(0, this);
				addView(adView);

				playVideo(item);
			}
		}
	}

	/**
	 * With app info, the template's rating, download-count and icon widgets are filled where the
	 * template left them empty. Without it, five related widgets are hidden.
	 */
	private void bindAppViews(ViewBase vb, AdItem item, Context context) {
		AdAppInfo appInfo = item.getAppInfo();
		ViewBase ratingView = vb.findViewBaseByName(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 134));
		ViewBase ratingTxt = vb.findViewBaseByName(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 236));
		ViewBase downloadBtn = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 27));
		ViewBase sizeTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 240));
		ViewBase iconImg = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 31));
		if (appInfo != null) {
			float rating;
			if (appInfo == null) {
				rating = 4;
			} else {
				// The score is clamped to 4..5, so 3.2 shows 4 and 5.6 shows 5.
				rating = appInfo.getScore();
				if (rating < 4) {
					rating = 4;
				}
				if (rating > 5) {
					rating = 5;
				}
			}
			if (ratingView instanceof RatingView) {
				RatingView r = (RatingView) ratingView;
				r.setRating(rating);
			}
			if (ratingTxt instanceof NativeText) {
				NativeText ratingText = (NativeText) ratingTxt;
				String txt = ratingText.getText();
				if (com.vivo.advv.TextUtils.isEmpty(txt)) {
					txt = rating + "";
					ratingText.setText(txt);
				}
			}
			if (sizeTxt instanceof NativeText) {
				NativeText sizeText = (NativeText) sizeTxt;
				String txt = sizeText.getText();
				if (com.vivo.advv.TextUtils.isEmpty(txt)) {
					txt = appInfo.getDownloadCountText();
					if (!com.vivo.advv.TextUtils.isEmpty(txt)) {
						txt += u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 189);
						sizeText.setText(txt);
					}
				}
			}
			if (iconImg instanceof NativeImage) {
				NativeImage nativeImage = (NativeImage) iconImg;
				String src = nativeImage.getSrc();
				if (com.vivo.advv.TextUtils.isEmpty(src)) {
					Drawable drawable = DrawableUtil
							.getDrawable(context, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 191));
					nativeImage.setImageDrawable(drawable, true);
				}
			}
		} else {
			if (ratingView != null) {
				ratingView.setVisibility(2);
			}
			if (ratingTxt != null) {
				ratingTxt.setVisibility(2);
			}
			if (downloadBtn != null) {
				downloadBtn.setVisibility(2);
			}
			if (sizeTxt != null) {
				sizeTxt.setVisibility(2);
			}
			if (iconImg != null) {
				iconImg.setVisibility(2);
			}
		}
	}

	/**
	 * Hides six app-detail widgets when AppInfoUtil says not to show app info. Otherwise each one
	 * is filled only if its template text is empty.
	 */
	private void bindAppInfoViews(ViewBase vb, AdItem item) {
		ViewBase appNameTxt = vb.findViewBaseByName(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 27));
		ViewBase versionTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 237));
		ViewBase sizeTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 232));
		ViewBase permissionTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 246));
		ViewBase privacyTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 38));
		ViewBase developerTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 57));
		if (!AppInfoUtil.shouldShowAppInfo(item)) {
			if (appNameTxt != null) {
				appNameTxt.setVisibility(2);
			}
			if (versionTxt != null) {
				versionTxt.setVisibility(2);
			}
			if (sizeTxt != null) {
				sizeTxt.setVisibility(2);
			}
			if (permissionTxt != null) {
				permissionTxt.setVisibility(2);
			}
			if (privacyTxt != null) {
				privacyTxt.setVisibility(2);
			}
			if (developerTxt != null) {
				developerTxt.setVisibility(2);
			}
		} else {
			AdAppInfo appInfo = item.getAppInfo();
			if (appNameTxt instanceof NativeText) {
				NativeText text = (NativeText) appNameTxt;
				if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
					text.setText(appInfo.getName());
				}
			}
			if (versionTxt instanceof NativeText) {
				NativeText text = (NativeText) versionTxt;
				if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
					text.setText(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 225)
							+ appInfo.getVersionName());
				}
			}
			if (sizeTxt instanceof NativeText) {
				NativeText text = (NativeText) sizeTxt;
				if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
					// Integer division by 1024, for example 52428800 gives 51200, followed by a
					// fixed unit suffix.
					text.setText(appInfo.getSize() / 1024L + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 50));
				}
			}
			if (permissionTxt instanceof NativeText) {
				NativeText text = (NativeText) permissionTxt;
				if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
					text.setText(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 135));
				}
			}
			if (privacyTxt instanceof NativeText) {
				NativeText text = (NativeText) privacyTxt;
				if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
					text.setText(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 9));
				}
			}
			if (developerTxt instanceof NativeText) {
				NativeText text = (NativeText) developerTxt;
				if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
					text.setText(appInfo.getDeveloper());
				}
			}
		}
	}

	/**
	 * Plays only when the video URL is non-empty and a player was bound. The state listener is
	 * attached before prepare and start so the first callbacks reach it.
	 */
	private void playVideo(AdItem item) {
		AdVideoInfo adVideoInfo = item.getVideo();
		videoUrl = "";
		if (adVideoInfo != null) {
			videoUrl = adVideoInfo.getVideoUrl();
			VideoPlayerView videoPlayerView = this.videoPlayerView;
			if (!TextUtils.isEmpty(videoUrl) && videoPlayerView != null) {
				videoPlayerView.setCoverUrl(adVideoInfo.getCoverUrl());
				videoPlayerView.setVideoId(adVideoInfo.getVideoId());
				videoPlayerView.setMaterialId(item.getMaterialId());
				videoPlayerView.setPositionId(item.getPositionId());
				videoPlayerView.setMute(muted);
				videoPlayerView.setVideoStateListener(videoStateListener);
				videoPlayerView.prepare();
				videoPlayerView.start();
			}
		}
	}

	/**
	 * All three widgets start hidden. The countdown, showCountdown and showRewardTip reveal them
	 * later from the cached references.
	 */
	private void bindTipViews(ViewBase vb) {
		ViewBase tipTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 49));
		if (tipTxt instanceof NativeText) {
			tipTxt.setVisibility(2);
			tipText = (NativeText) tipTxt;
			if (com.vivo.advv.TextUtils.isEmpty(tipText.getText())) {
				tipText.setText(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 178));
			}
		}

		ViewBase line = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 193));
		if (line instanceof NativeLine) {
			line.setVisibility(2);
			dividerLine = (NativeLine) line;
		}

		ViewBase countdownTxt = vb.findViewBaseByName(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 118));
		if (countdownTxt instanceof NativeText) {
			countdownTxt.setVisibility(2);

			countdownText = (NativeText) countdownTxt;
		}
	}

	/**
	 * Without a bitmap the logo is hidden; an empty title leaves the template's text in place.
	 */
	public void setTitle(String title, Bitmap bitmap) {
		if (bitmap != null) {
			if (logoImage != null) {
				logoImage.setBitmap(bitmap);
			}
		} else if (logoImage != null) {
			logoImage.setVisibility(2);
		}
		if (titleText != null && !TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	/**
	 * Builds a new feedback dialog on each call and shows it with the given orientation. Its
	 * listener pauses and resumes the video.
	 */
	protected void showFeedbackDialog(int orientation) {
		if (adItem == null) {
			return;
		}

		dialog = new AdDialog(getContext(), adItem, sourceAppend);
		if (dialogListener != null) {
			dialog.setListener(dialogListener);
		}
		if (dialog != null && !dialog.isShowing()) {
			dialog.show(orientation);
		}
	}

	/**
	 * Callback variant with zero offsets and no slide. ClickRouter may redirect through
	 * clickCallback, and the scene id is forwarded to the report.
	 */
	private void handleClick(boolean autoDownload, int clickArea, int clickType, int clickUpX, int clickUpY,
			ClickRouter.Callback callback, int clickScene, ClickSource clickSource) {
		handleClick(autoDownload, clickArea, clickType, clickUpX, clickUpY, 0.0, 0.0, false, clickScene, callback, clickSource);
	}

	/**
	 * Skipped when the Activity is finishing. clickType 2 is sent to the router as a button click,
	 * and the report uses the last touch point as the click-down point.
	 */
	private void handleClick(boolean autoDownload, int clickArea, int clickType, int clickUpX, int clickUpY,
			double offsetX, double offsetY, boolean isSlide, int clickScene, ClickRouter.Callback callback,
			ClickSource clickSource) {
		Context context = getContext();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			boolean isButton = clickType == 2;
			ClickRouter.dispatch(context, adItem, autoDownload, isButton, clickArea, clickType, sourceAppend, adToken,
					backUrlInfo, 1, adSource, callback);
			reportClick(lastRawX, lastRawY, clickUpX, clickUpY, offsetX, offsetY, clickArea, clickType, isSlide, "",
					autoDownload, clickScene, clickSource);
		}
	}

	/**
	 * Routes without a callback, so the router's own jump handling stands, and reports scene -2
	 * with a fixed toast text.
	 */
	private void handleClick(boolean autoDownload, int clickArea, int clickType, int clickUpX, int clickUpY,
			ClickSource clickSource) {
		Context context = getContext();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			boolean isButton = clickType == 2;
			ClickRouter.dispatch(context, adItem, autoDownload, isButton, clickArea, clickType, sourceAppend, adToken,
					backUrlInfo, 1, adSource);
			reportClick(lastRawX, lastRawY, clickUpX, clickUpY, 0.0, 0.0, clickArea, clickType, false,
					u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 172), autoDownload, -2, clickSource);
		}
	}

	/**
	 * Action 503 routes as click type 1 with the shared callback and grants the reward. Other ids
	 * route as type 2 without a callback. Both use click area 4 and notify the listener
	 * afterwards.
	 */
	public void onPopupActionClick(int clickX, int clickY, int actionId, AdItem item, ClickSource clickSource) {
		boolean autoDownload = ClickConfigUtil.isAutoDownloadOnAction(item);
		if (actionId == 503) {
			handleClick(autoDownload, 4, 1, clickX, clickY, clickCallback, actionId, clickSource);
			grantReward();
		} else {
			handleClick(autoDownload, 4, 2, clickX, clickY, clickSource);
		}
		if (rewardListener != null) {
			rewardListener.onAdClick();
		}
	}

	/**
	 * Action 505 routes as type 1 with the callback and grants the reward; other ids use type 1
	 * without a callback.
	 */
	public void onPopupApkClick(int clickX, int clickY, int actionId, AdItem item, ClickSource clickSource) {
		boolean autoDownload = ClickConfigUtil.isAutoDownloadOnApp(item);
		if (actionId == 505) {
			handleClick(autoDownload, 4, 1, clickX, clickY, clickCallback, actionId, clickSource);
			grantReward();
		} else {
			handleClick(autoDownload, 4, 1, clickX, clickY, clickSource);
		}
		if (rewardListener != null) {
			rewardListener.onAdClick();
		}
	}

	/**
	 * onAdClick is sent before the Activity check, so the listener hears the click even when
	 * nothing is dispatched. The router's return value is stored in clickJumpType before reporting
	 * so the report carries it.
	 */
	private void handleViewClick(boolean autoDownload, AdClickInfo clickInfo, int clickDownX, int clickDownY,
			int clickUpX, int clickUpY, String actionText, String token, ClickRouter.Callback callback,
			ClickSource clickSource) {
		if (rewardListener != null) {
			rewardListener.onAdClick();
		}
		Context context = getContext();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			clickJumpType = ClickRouter.dispatch(context, adItem, autoDownload, false, -1, -1, sourceAppend, adToken,
					backUrlInfo, 1, adSource, callback);
			reportClick(clickInfo, clickDownX, clickDownY, clickUpX, clickUpY, actionText, "", autoDownload, -1, token,
					clickSource);
		}
	}

	/**
	 * Sends the same click to the stats reporter, with sentinel -999 fields, and to the event log
	 * with the stored jump type.
	 */
	public void reportClick(AdClickInfo clickInfo, int clickDownX, int clickDownY, int clickUpX, int clickUpY,
			String actionText, String toastText, boolean autoDownload, int clickScene, String token,
			ClickSource clickSource) {
		StatsReporter.report(adItem, StatsEvent.CLICK, clickDownX, clickDownY, clickUpX, clickUpY, -999, -999, -999,
				-999, clickInfo, sourceAppend, clickSource);
		EventLogger.reportClick(adItem, actionText, clickDownX, clickDownY, clickUpX, clickUpY, clickJumpType,
				sourceAppend, adToken, "" + ConfigState.value, 1, toastText, autoDownload, clickScene, token);
	}

	/**
	 * Builds click info from the ad style with the swipe offsets before the stats report. The
	 * event log then gets the area, type, slide flag and stored jump type.
	 */
	public void reportClick(int clickDownX, int clickDownY, int clickUpX, int clickUpY, double offsetX,
			double offsetY, int clickArea, int clickType, boolean isSlide, String toastText, boolean autoDownload,
			int clickScene, ClickSource clickSource) {
		AdClickInfo clickInfo = new AdClickInfo(adItem.getAdStyle());
		clickInfo.setOffsetX(offsetX);
		clickInfo.setOffsetY(offsetY);
		StatsReporter.report(adItem, StatsEvent.CLICK, clickDownX, clickDownY, clickUpX, clickUpY, -999, -999, -999,
				-999, clickInfo, sourceAppend, clickSource);
		AdItem item = adItem;
		Map<String, String> map = new HashMap<>();
		if ((clickScene == 3 || clickScene == 4 || clickScene == 505 || clickScene == 503) && item != null
				&& item.getAdContent() != null && item.getAdContent().getInteractType() == 1) {
			List<AdSubItem> list = item.getAdContent().getSubItems();
			if (list != null && list.size() > 0) {
				AdSubItem subItem = list.get(0);
				if (subItem != null) {
					int count = subItem.getCount();
					if (clickScene != 505 && clickScene != 503) {
						if (count > 0) {
							map.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 83), String.valueOf(count));
						}
					} else if (count >= 10) {
						map.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 150), String.valueOf(10));
					}
				}
			}
		}
		if (clickScene == 505) {
			map.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 224), String.valueOf(0));
		} else if (clickScene == 503) {
			map.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 123), String.valueOf(1));
		}
		EventLogger.reportClick(adItem, -1, clickArea, clickType, clickDownX, clickDownY, clickUpX, clickUpY,
				clickJumpType, sourceAppend, adToken, "" + ConfigState.value, 1, isSlide, toastText, -999,
				autoDownload);
	}

}
