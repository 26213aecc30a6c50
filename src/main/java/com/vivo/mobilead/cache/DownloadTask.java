/*
 * Tracks one ad's app download and install, from starting or resuming a download-manager job to
 * handing the finished package to the system installer and learning whether it got installed.
 * `status` holds a download-manager status code and `installState` holds 0 (idle), 1 (installer
 * opened) or 2 (installed); `getButtonState` maps the pair to a button code, and most state
 * changes also relabel every registered InstallView on the main thread. Download-manager calls
 * mostly go to the thread pool. After `startInstall`, either a DownloadCenter callback or a
 * 15-minute timeout settles the install, and both paths end by clearing the views and removing the
 * task from DownloadCenter. `cancelWithStatus` deletes the file and schedules `retryTask` 15
 * seconds later.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.provider.FileProviderUtils;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.f.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdStateManager;
import com.vivo.mobilead.unified.base.view.InstallView;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.FileUtils;
import com.vivo.mobilead.util.RequestIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stringprotect.runtime.core.codec.impl.StringDecoder;
import stringprotect.runtime.core.codec.impl.TextDecoder;

public class DownloadTask {

    /**
     * Copy-on-write, so main-thread loops over the views keep working while other threads add or
     * remove views; `addView` rejects nulls and duplicates.
     */
    private final CopyOnWriteArrayList<InstallView> views = new CopyOnWriteArrayList<>();

    private String downloadUrl;
    private String downloadKey;
    private String requestId;
    /**
     * Set by `startDownloadRequest` or by `findDownloadId`, where -1 means no existing job. Pause,
     * resume and cancel all act on whatever id was last stored; before any assignment it is 0.
     */
    private long downloadId;
    private AdItem adItem;
    /**
     * Counts `retryTask` runs since the last `cancelTask`, which resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private int status = Downloads.Impl.STATUS_PENDING;
    private String appName;
    private String title;
    /**
     * One-shot guards for the branches of `onStatusChanged`. `setStatusAndRefresh` clears the
     * start, pause and downloading guards so the next call can act again.
     */
    private final AtomicBoolean successDone = new AtomicBoolean(false);
    private final AtomicBoolean pauseDone = new AtomicBoolean(false);
    private final AtomicBoolean downloadingDone = new AtomicBoolean(false);
    private final AtomicBoolean startDone = new AtomicBoolean(false);
    /**
     * 0 means idle, 1 means the installer was launched and the result is pending, 2 means
     * installed; read by `handleTap` and `getButtonState`.
     */
    private int installState = 0;
    /**
     * Forwarded to the start and resume reports; `onStatusChanged` overwrites them.
     */
    private int operateType = 2;
    private int from = 1;
    /**
     * Each flag makes its report method send its event at most once per task.
     */
    private volatile boolean showReported = false;
    private volatile boolean failReported = false;
    private volatile boolean finishReported = false;

    // Restarts the download up to four times, then gives up and resets the task.
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The counter is incremented before the check, so runs with counts 1 through 4 restart
            // the download, and the run reaching 5 relabels the views, shows a toast with the
            // title, and drops the task.
            if (retryCount.incrementAndGet() <= 4) {
                startDownloadAsync();
            } else {
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallView view : views) {
                            view.setInstallText(StringDecoder.decode(new byte[]{}, 97));
                        }
                        showToast(title);
                    }
                });
                // Status is reset to pending before cancelling, so `isStartable` and `isIdle`
                // report true for this instance afterwards.
                status = Downloads.Impl.STATUS_PENDING;
                cancelTask();
                views.clear();
                DownloadCenter.getInstance().removeTask(downloadKey);
            }
        }
    };

    /**
     * A null item makes the constructor return early, leaving the URL, key and item null and no
     * request id. Otherwise a fresh request id tags the start, result, resume and status reports
     * of this task.
     */
    public DownloadTask(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        this.adItem = adItem;
        AdAppInfo adAppInfo = adItem.getAppInfo();
        if (adAppInfo != null) {
            downloadUrl = adAppInfo.getDownloadUrl();
            appName = adAppInfo.getAppName();
            title = adAppInfo.getTitle();
            downloadKey = adAppInfo.getDownloadKey();
        }
        requestId = RequestIdUtils.generate();
    }

    /**
     * Registered under `downloadKey` by `startInstall`. Any delivered intent counts as installed:
     * the intent's contents are not inspected, the timeout is cancelled and `markInstalled` runs.
     */
    private DownloadCenter.Callback downloadListener = new DownloadCenter.Callback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallbacks(timeoutTask);
            markInstalled();
        }
    };

    /**
     * Posted by `scheduleTimeout` when no callback has arrived. It drops the listener and asks the
     * package manager directly whether the app with that key is installed.
     */
    private Runnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallbacks(timeoutTask);
            DownloadCenter.getInstance().removeListener(downloadKey);
            boolean success = FileUtils.isAppInstalled(AdManager.getInstance().getContext(), downloadKey);
            if (success) {
                markInstalled();
            } else {
                markIdle();
            }
        }
    };

    /**
     * Sets state 2, relabels the views, deletes the cached package on the pool, reports install
     * state 1, then detaches all views and removes this task from DownloadCenter.
     */
    private void markInstalled() {
        installState = 2;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 40));
                }
            }
        });
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadCacheManager.deleteCachedFile(downloadKey);
            }
        });
        AdReportUtils.reportInstallState(adItem, 1);
        views.clear();
        DownloadCenter.getInstance().removeTask(downloadKey);
    }

    /**
     * Like `markInstalled`, but it sets state 0, reports 0 and keeps the cached file.
     */
    private void markIdle() {
        installState = 0;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 30));
                }
            }
        });
        AdReportUtils.reportInstallState(adItem, 0);
        views.clear();
        DownloadCenter.getInstance().removeTask(downloadKey);
    }

    private void scheduleTimeout() {
        // 15 × 60 × 1000 = 900000 ms, which is 15 minutes, computed as a long.
        ThreadUtils.postMainDelayed(timeoutTask, 15L * 60 * 1000);
    }

    /**
     * A verified, finished download that was never handed to the installer gets installed. While
     * the installer is pending (state 1), a tap settles the result at once, the same way the
     * timeout does. In other states nothing happens.
     */
    public void handleTap() {
        if (isDownloaded(status) && installState == 0) {
            startInstall();
            return;
        }
        if (installState == 1) {
            status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallbacks(timeoutTask);
            DownloadCenter.getInstance().removeListener(downloadKey);
            boolean success = FileUtils.isAppInstalled(AdManager.getInstance().getContext(), downloadKey);
            if (success) {
                markInstalled();
            } else {
                markIdle();
            }
        }
    }

    /**
     * True when no transfer is in progress: pending, paused or finished.
     */
    public boolean isStartable() {
        return status == Downloads.Impl.STATUS_PENDING || Downloads.Impl.isStatusPause(status)
            || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Trace: success with `installState` 2, 1 or 0 gives 7, 6 or 4; error gives 5; paused gives 2;
     * a downloading status other than pending gives 3. Everything else, including pending or
     * success with another `installState`, falls through to 1.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installState == 2) {
                return 7;
            }
            if (installState == 1) {
                return 6;
            }
            if (installState == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != Downloads.Impl.STATUS_PENDING && Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * If the cached file fails the check against the app's verify value, the task goes to
     * `cancelWithStatus` with an HTTP data error, which deletes the file and schedules a retry.
     * Otherwise it records the status, installs when auto-install is on, and ends with
     * `cancelTask`, which also resets `retryCount`.
     */
    public void updateStatus(int status) {
        if (adItem != null) {
            AdAppInfo adAppInfo = adItem.getAppInfo();
            if (adAppInfo != null) {
                boolean isFileValid =
                    DownloadCacheManager.isCacheFileValid(AdManager.getInstance().getContext(), downloadKey,
                        adAppInfo.getVerifyValue());
                if (!isFileValid) {
                    cancelWithStatus(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                    return;
                }
            }
        }
        // Expired-download cleanup runs only when the file passed verification.
        DownloadCacheManager.cleanExpiredDownloads();
        this.status = status;
        if (AdStateManager.getInstance().isAutoInstallEnabled()) {
            startInstall();
        }
        cancelTask();
    }

    public boolean isIdle() {
        return status == Downloads.Impl.STATUS_PENDING;
    }

    public void reportFailure(int status) {
        if (failReported) {
            return;
        }
        failReported = true;
        // A result of 0 marks failure, and the passed status goes along with it.
        AdReportUtils.reportDownloadResult(adItem, 0, status, requestId);
    }

    /**
     * Moves `startDownloadRequest` off the caller's thread; `retryTask` restarts downloads through
     * this method.
     */
    public void startDownloadAsync() {
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadRequest();
            }
        });
    }

    public void reportStart() {
        if (showReported) {
            return;
        }
        showReported = true;
        AdReportUtils.reportDownloadStart(adItem, operateType, from, requestId);
    }

    /**
     * Skipped when the download is already verified and finished. The resume report is sent at
     * once on the calling thread, before the pool task runs.
     */
    public void resumeDownload() {
        if (isDownloaded(status)) {
            return;
        }
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReportUtils.reportDownloadResume(adItem, operateType, requestId);
    }

    /**
     * On the pool, it looks up an existing job for this URL and key. If one is found, the job
     * resumes and the views show the running label; otherwise a new request is started and a toast
     * with the title appears on the main thread.
     */
    public void initiateDownload() {
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadCacheManager.findDownloadId(downloadUrl, downloadKey);
                if (downloadId != -1) {
                    resumeDownload();
                    setStatusAndRefresh(Downloads.Impl.STATUS_RUNNING);
                } else {
                    startDownloadRequest();
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(title);
                        }
                    });
                }
            }
        });
    }

    public void reportFinish() {
        if (finishReported) {
            return;
        }
        finishReported = true;
        // A result of 1 marks success, with -1 in the status slot.
        AdReportUtils.reportDownloadResult(adItem, 1, -1, requestId);
    }

    public void release() {
    }

    /**
     * Both conditions must hold: the passed status is success, and the cached file passes the
     * verify-value check. It is false when the item or its app info is missing.
     */
    public boolean isDownloaded(int status) {
        boolean isFileValid = false;
        if (adItem != null && adItem.getAppInfo() != null) {
            isFileValid =
                DownloadCacheManager.isCacheFileValid(AdManager.getInstance().getContext(), downloadKey,
                    adItem.getAppInfo().getVerifyValue());
        }
        return isFileValid && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Branches on the current `status` field, not on an argument: success installs, paused
     * resumes, downloading pauses, error relabels, and anything else (for example pending) starts
     * or resumes through `initiateDownload`. The guards make repeat calls no-ops until
     * `setStatusAndRefresh` clears them. `successDone` is set and cleared around `startInstall`,
     * so it only blocks re-entry during that call.
     */
    public void onStatusChanged(int operateType, int from) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!successDone.get()) {
                successDone.set(true);
                startInstall();
                successDone.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseDone.get()) {
                pauseDone.set(true);
                this.operateType = operateType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // With `operateType` 9, a running download is left alone.
            if (operateType != 9 && !downloadingDone.get()) {
                downloadingDone.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (InstallView view : views) {
                        view.setInstallText(TextDecoder.decode(new byte[]{}, 79));
                    }
                }
            });
        } else {
            if (!startDone.get()) {
                startDone.set(true);
                this.operateType = operateType;
                initiateDownload();
                // Stored after `initiateDownload` is queued; `reportStart` is what reads it.
                this.from = from;
            }
        }
    }

    public void removeView(InstallView view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    /**
     * Records the new status, relabels the views and sends a status-update report tagged with this
     * task's request id.
     */
    public void onStatusUpdated(final int status) {
        this.status = status;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 231));
                }
            }
        });
        AdReportUtils.reportStatusUpdate(adItem, requestId);
    }

    /**
     * Like `resumeDownload`, it does nothing for a verified, finished download.
     */
    public void pauseDownload() {
        if (isDownloaded(status)) {
            return;
        }
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Used below API 24, where a plain file URI built by prefixing the path may still be passed to
     * another app; from API 24 on this raises FileUriExposedException, so `openFileWithProvider`
     * is used there.
     */
    private void openFileViaUri(Context context, String filePath) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 52));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 255) + filePath),
            TextDecoder.decode(new byte[]{}, 68));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the three `onStatusChanged` guards and records the status. The running check uses the
     * captured argument, while the pause check reads the field when the main-thread task runs, so
     * a later status change can alter which label is shown.
     */
    public void setStatusAndRefresh(final int status) {
        startDone.set(false);
        pauseDone.set(false);
        downloadingDone.set(false);
        this.status = status;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == Downloads.Impl.STATUS_RUNNING) {
                    for (InstallView view : views) {
                        view.setInstallText(TextDecoder.decode(new byte[]{}, 254));
                    }
                } else if (Downloads.Impl.isStatusPause(DownloadTask.this.status)) {
                    for (InstallView view : views) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 79));
                    }
                }
            }
        });
    }

    /**
     * Status is forced to success and `installState` to 1 before the installer is launched, so a
     * launch failure such as a missing installer activity is swallowed and leaves those values in
     * place. The broadcast receivers, the listener and the timeout are set up only if the launch
     * does not throw.
     */
    public void startInstall() {
        try {
            status = Downloads.Impl.STATUS_SUCCESS;
            final String filePath = DownloadCacheManager.getCacheFilePath(AdManager.getInstance().getContext(), downloadKey);
            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallView view : views) {
                        view.setInstallText(TextDecoder.decode(new byte[]{}, 17));
                    }
                }
            });
            AdReportUtils.reportInstallStart(adItem);
            installState = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openFileWithProvider(AdManager.getInstance().getContext(), filePath);
            } else {
                openFileViaUri(AdManager.getInstance().getContext(), filePath);
            }
            DownloadCenter.getInstance().registerReceiver();
            DownloadCenter.getInstance().addListener(downloadKey, downloadListener);
            ActivityTracker.getInstance().addCacheEntry(downloadKey);
            ActivityTracker.getInstance().registerPackageReceiver();
            scheduleTimeout();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Shows nothing when the name is empty or there is no context; the message is a decoded prefix
     * followed by the name.
     */
    public void showErrorToast(String appName) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(appName) && context != null) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, 111) + appName, Toast.LENGTH_SHORT)
                .show();
        }
    }

    public void addView(InstallView view) {
        if (view == null) {
            return;
        }
        if (views.contains(view)) {
            return;
        }
        views.add(view);
    }

    /**
     * Resets the retry count, cancels the job by id on the pool, and cancels the progress
     * notification on the main thread.
     */
    public void cancelTask() {
        retryCount.set(0);
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DeviceCheckUtils.getInstance().cancelNotification();
            }
        });
    }

    /**
     * Builds a download request with the URL, a target path in the download cache for this key, a
     * fixed integer option and the key, then stores the returned id. An exception leaves
     * `downloadId` unchanged.
     */
    private void startDownloadRequest() {
        try {
            ContentValues cv = new ContentValues();
            cv.put(StringDecoder.decode(new byte[]{}, 186), downloadUrl);
            cv.put(TextDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 55));
            cv.put(TextDecoder.decode(new byte[]{}, 245), DownloadCacheManager.getCacheFilePath(AdManager.getInstance().getContext(), downloadKey));
            cv.put(TextDecoder.decode(new byte[]{}, 215), 3);
            cv.put(TextDecoder.decode(new byte[]{}, 188), downloadKey);
            downloadId = DownloadManager.getInstance().start(cv);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Each view whose text differs from one decoded label is set to another label. The
     * notification shows the percentage: with current 30 and total 120, 30 × 100 / 120 = 25. A
     * total of zero or less skips the notification, which avoids dividing by zero.
     */
    public void onProgress(final long current, final long total) {
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : views) {
                    String originalText = view.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 124).equals(originalText)) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 207));
                    }
                }
                if (total <= 0) {
                    return;
                }
                DeviceCheckUtils.getInstance().updateNotification((current * 100) / total, appName);
            }
        });
    }

    /**
     * The job is cancelled and the cached file deleted on the calling thread, not the pool. The
     * views and notification are updated on the main thread, and `retryTask` runs after 15 × 1000
     * = 15000 ms.
     */
    public void cancelWithStatus(final int status) {
        this.status = status;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView view : views) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 200));
                }
                DeviceCheckUtils.getInstance().cancelNotification();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        DownloadCacheManager.deleteCachedFile(downloadKey);
        ThreadUtils.postMainDelayed(retryTask, 15L * 1000);
    }

    /**
     * Builds a content URI from a provider authority made of the app's package name plus a suffix,
     * and grants the receiving app read access so the installer can open the file.
     */
    public void openFileWithProvider(Context context, String filePath) {
        Uri uri = FileProviderUtils.getUriForFile(context,
            context.getPackageName() + StringDecoder.decode(new byte[]{}, 153), new File(filePath));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 50));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 203));
        context.startActivity(intent);
    }

    /**
     * Appends a decoded suffix to the name; it shows nothing when the name is empty or there is no
     * context.
     */
    public void showToast(String appName) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(appName) && context != null) {
            Toast.makeText(context, appName + TextDecoder.decode(new byte[]{}, 18), Toast.LENGTH_SHORT)
                .show();
        }
    }
}
