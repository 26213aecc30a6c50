/*
 * Shows the update prompt for an activity, or defers it. When forceCheck is false, run only posts
 * a DelayedUpdateTask wrapping this task. Otherwise it reads the prompt level from the checker's
 * config. Level 0 marks the update handled. If a named layout resource exists, display goes to
 * UpdateChecker.showLayoutDialog. Failing that, the task builds its own non-cancelable dialog,
 * wiring different click listeners for level 1 and level 2. Dismissing that dialog marks the
 * update handled in SplashConfig.
 */
package app.ui.dialog.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ex.gkbb.vivo.R;
import com.tracker.EventTracker;

import java.io.File;
import java.util.HashMap;

import app.lib.text.codec.strings.StringDecoder;
import app.lib.text.codec.strings.TextDecoder;
import app.ads.overlay.banner.splash.SplashConfig;
import app.config.asset.HandlerUtil;
import app.config.asset.JsonUtil;
import app.toast.DensityUtil;

public class UpdateDialogTask implements Runnable {
    public final UpdateChecker owner;
    public final boolean forceCheck;
    public final Activity activity;
    public final RemoteConfig config;
    public final UpdateInfo info;
    public TextView titleView;

    public UpdateDialogTask(UpdateChecker checker, boolean b, Activity activity, RemoteConfig updateDialogHelper) {
        owner = checker;
        forceCheck = b;
        this.activity = activity;
        config = updateDialogHelper;
        // Captured once here, so a later reassignment of checker.info is not seen by this task.
        info = checker.info;
    }

    @Override
    public void run() {
        if (forceCheck) {
            // Level and description come from UpdateChecker.getConfig(owner), while the
            // left-button path and flags use the config passed in. Returning here leaves the
            // update unmarked as handled.
            if (UpdateChecker.getConfig(owner) == null || UpdateChecker.getConfig(owner).getVersion() == null) {
                // 数据异常 直接返回
                return;
            }
            // A non-numeric version makes parseInt throw NumberFormatException out of run.
            int level = Integer.parseInt(UpdateChecker.getConfig(owner).getVersion());
            // Level 0 shows nothing and marks the update handled straight away.
            if (level == 0) {
                SplashConfig.getInstance().setUpdateHandled(true);
                return;
            }

            Resources res = activity.getResources();
            String pkgName = activity.getPackageName();
            int versionCode =
                    res.getIdentifier(TextDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 49), pkgName);
            // getIdentifier returns 0 when no resource of that name and type exists in the
            // package. A positive id therefore hands display to the checker with the same level.
            if (versionCode > 0) {
                // 找到布局资源，交由外部显示弹窗
                UpdateChecker.showLayoutDialog(owner, activity, versionCode, config, level);
            } else {
                //自己实现更新弹窗
                //提示弹窗
                final LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.w23, null);
                ImageView iconImg = view.findViewById(R.id.umk);
                TextView tvTittle = view.findViewById(R.id.tv_tittle);
                TextView tvDesc = view.findViewById(R.id.tv_desc);
                TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
                TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);
                ProgressBar pbBar = view.findViewById(R.id.tv_bar);

                final Dialog dialog = new Dialog(activity, R.style.zol);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Being non-cancelable, Back presses and outside taps do not close it, so it
                // closes only when code dismisses it.
                dialog.setCancelable(false);

                // Width is 300dp unless that exceeds the screen, then 90% of the screen width. For
                // example, at 3x density 300dp is 900px, and on a 720px-wide screen it becomes
                // 720*9/10 = 648px.
                int width = DensityUtil.dpToPx(activity, 300f);
                if (dialog.getWindow() != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int widthPixel = dm.widthPixels;
                    if (width > widthPixel) {
                        width = widthPixel * 9 / 10;
                    }
                }

                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                parms.gravity = Gravity.CENTER;
                dialog.setContentView(view, parms);

                iconImg.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                tvTittle.setText(StringDecoder.decode(new byte[]{}, 215));
                tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                tvDesc.setText(UpdateChecker.getConfig(owner).getDescription());
                if (level == 1) {
                    String apkPath = config.getLeftBtn();
                    String apkFilePath = JsonUtil.resolvePath(TextDecoder.decode(new byte[]{}, 235), apkPath, "");
                    // A blank resolved path or a file not on disk clears downloaded, and ready
                    // then only chooses the button label.
                    if (TextUtils.isEmpty(apkFilePath) || !new File(apkFilePath).exists()) {
                        //文件不存在
                        if (config.getReady()) {
                            config.setDownloaded(false);
                            tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 120));
                        } else {
                            config.setDownloaded(false);
                            tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 108));
                        }
                    } else {
                        config.setDownloaded(true);
                        tvLeftBtn.setText(TextDecoder.decode(new byte[]{}, 70));
                        // The found path is kept as the left button's tag, and that button is
                        // passed to the listener; the bar is set to 100.
                        tvLeftBtn.setTag(apkFilePath);
                        pbBar.setProgress(100);
                    }
                    // Level 1 wires the permission and exit listeners, which get no dialog
                    // reference, whereas level 2's listeners receive the dialog.
                    tvLeftBtn.setOnClickListener(new PermissionClickListener(this, tvLeftBtn, tvTittle, pbBar, level));
                    tvRightBtn.setText(TextDecoder.decode(new byte[]{}, 49));
                    tvRightBtn.setOnClickListener(new ExitClickListener(this, level));
                } else if (level == 2) {
                    String apkPath = config.getLeftBtn();
                    String apkFilePath = JsonUtil.resolvePath(TextDecoder.decode(new byte[]{}, 165), apkPath, "");
                    if (TextUtils.isEmpty(apkFilePath) || !new File(apkFilePath).exists()) {
                        //文件不存在
                        if (config.getReady()) {
                            config.setDownloaded(false);
                            tvLeftBtn.setText(TextDecoder.decode(new byte[]{}, 33));
                        } else {
                            config.setDownloaded(false);
                            tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 143));
                        }
                    } else {
                        config.setDownloaded(true);
                        tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 39));
                        tvLeftBtn.setTag(apkFilePath);
                        pbBar.setProgress(100);
                    }
                    tvLeftBtn.setOnClickListener(new ConfirmClickListener(this, dialog, tvLeftBtn, pbBar, level));
                    tvRightBtn.setText(TextDecoder.decode(new byte[]{}, 237));
                    tvRightBtn.setOnClickListener(new DismissClickListener(this, level, dialog));
                } else {
                    // Any other level returns before show, so the built dialog is never displayed,
                    // no event is tracked and the update is not marked handled.
                    return;
                }

                // 上报弹窗显示事件
                HashMap<String, Object> map = new HashMap<>();
                // Records that the prompt was shown, with the level as the only event property.
                map.put(TextDecoder.decode(new byte[]{}, 235), level);
                EventTracker.trackEvent(TextDecoder.decode(new byte[]{}, 113), map);

                dialog.show();
                // Attached after show; a dismissal by any path marks the update handled.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SplashConfig.getInstance().setUpdateHandled(true);
                    }
                });
            }
        } else {
            // No config check happens on this path; the wrapping task runs 2000 ms later on the
            // handler.
            HandlerUtil.postDelayed(new DelayedUpdateTask(this), 2000L);
        }
    }
}
