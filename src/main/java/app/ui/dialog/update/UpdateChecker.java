package app.ui.dialog.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ex.gkbb.vivo.R;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import app.cache.work.CacheManager;
import app.module.core.common.util.FileOpener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Asks the update server for the update info and opens UpdateDialogTask's dialog; starts the APK download its buttons ask for. */
public class UpdateChecker {
    /** The update server (a setting, empty: no server). */
    public static String url = "";
    public static UpdateChecker instance;

    public RemoteConfig config;
    public UpdateInfo info;
    public CacheManager cacheManager;

    public static UpdateChecker getInstance() {
        if (instance == null) instance = new UpdateChecker();
        return instance;
    }

    public static RemoteConfig getConfig(UpdateChecker checker) {
        return checker.config;
    }

    /** Reads the update info, then runs the dialog task on the main thread (at once when forced, else delayed). */
    public void check(final Activity activity, final boolean force) {
        cacheManager = CacheManager.getInstance(activity.getApplicationContext());
        int version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = 0; // the app itself is always installed
        }
        if (url.isEmpty()) return; // no server
        Request request = new Request.Builder().url(url + "?package=" + activity.getPackageName() + "&version=" + version).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("UpdateChecker", "update check failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    Log.i("UpdateChecker", "update info " + json);
                    HashMap<String, String> map = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, json.optString(key));
                    }
                    config = new RemoteConfig(map);
                    if ("0".equals(config.getVersion())) Log.i("UpdateChecker", "no update: the installed version is the latest");
                    info = new UpdateInfo(json.optString("url"), json.optInt("mode"), json.optBoolean("forced"));
                    activity.runOnUiThread(new UpdateDialogTask(UpdateChecker.this, force, activity, config));
                } catch (Exception e) {
                    Log.w("UpdateChecker", "bad update info", e);
                }
            }
        });
    }

    /** Shows the app's own update layout (found by name) as the dialog. */
    public static void showLayoutDialog(UpdateChecker checker, Activity activity, int layoutId, RemoteConfig config, int level) {
        Dialog dialog = new Dialog(activity, R.style.zol);
        dialog.setContentView(layoutId);
        dialog.setCancelable(level != 1);
        dialog.show();
    }

    /** Downloads the APK with a notification and opens it when done; progress goes to the view and bar. */
    public void startUpdate(Activity activity, String msg, UpdateInfo info, final TextView messageView, final ProgressBar progressBar, int option) {
        long id = cacheManager.add(new CacheManager.DownloadRequest(info.getUrl()).setTitle(msg).setShowNotification(true).setOpenWhenDone(true));
        cacheManager.addListener(id, event -> {
            int state = event.getState();
            if (state == 1) {
                progressBar.setProgress(event.getProgress());
                messageView.setText(event.getProgress() + "%");
            } else if (state == 2) {
                progressBar.setProgress(100);
                messageView.setTag(event.getLabel());
                config.setDownloaded(true);
            } else if (state == 3) {
                messageView.setText(event.getLabel());
            }
        });
    }

    /** The forced dialog's button: opens the APK already downloaded, else downloads it, the dialog staying up. */
    public void showUpdateDialog(Activity activity, String msg, UpdateInfo info, TextView titleView, TextView messageView, ProgressBar progressBar, int option) {
        if (titleView.getTag() != null && new File(titleView.getTag().toString()).exists()) {
            FileOpener.open(activity, new File(titleView.getTag().toString()));
            return;
        }
        messageView.setText(msg);
        startUpdate(activity, msg, info, titleView, progressBar, option);
    }
}
