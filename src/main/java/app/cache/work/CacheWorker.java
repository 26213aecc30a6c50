/*
 * Downloads a URL into a local file inside a WorkManager worker, resuming after any bytes the file
 * already holds, and reports progress through optional notifications and EventBus DownloadEvent
 * posts. startWork wraps buildFuture in CallbackToFutureAdapter. buildFuture reads the input Data
 * and starts download with a Callback that completes the future. download enqueues an asynchronous
 * OkHttp call. Its response handler streams the body into a RandomAccessFile at the resume offset,
 * then calls finishDownload. Any failure, or any reply other than 206, posts a failure event and
 * fails the future. onStopped cancels the shared call field to abort an in-flight transfer.
 */
package app.cache.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.base.core.common.support.StringDecoder;
import app.base.core.common.support.StringDecryptorB;
import app.notification.progress.NotificationHelper;
import app.module.core.common.util.FileOpener;
import app.module.core.common.util.FileUtils;
import app.module.core.common.util.Logger;

public class CacheWorker extends ListenableWorker {

    /**
     * Replaced with a new OkHttpClient on every download call.
     */
    public OkHttpClient client;
    /**
     * Set by download and read by onStopped, so stopping the worker can cancel the transfer that
     * is currently in flight.
     */
    public Call call;
    public RandomAccessFile outputFile;//写入的文件
    public long downloadedLength;//已下载的长度，续传的起点
    public int lastProgress;//上次通知的进度

    public CacheWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger.v(StringDecoder.name(new byte[]{}, 77), StringDecoder.name(new byte[]{}, 124));
        // The null check covers a stop that arrives before download has enqueued a request.
        if (call != null) call.cancel();
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // getFuture runs buildFuture at once. The future completes only when buildFuture's
        // Callback sets a result or an exception.
        return CallbackToFutureAdapter.getFuture(this::buildFuture);
    }

    /**
     * Returns the Callback object, which CallbackToFutureAdapter uses only as a debug tag.
     * Result.success() is reached only through onResponse, which download calls only after a 206
     * body has been fully written.
     */
    private Object buildFuture(CallbackToFutureAdapter.Completer<Result> completer) {
        Callback downloadCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }
        };
        final Data input = getInputData();
        String url = input.getString(StringDecoder.name(new byte[]{}, 40));
        String folder = input.getString(StringDecoder.name(new byte[]{}, 247));
        boolean withNotification = input.getBoolean(StringDecryptorB.cacheMap(new byte[]{}, 20), false);
        // Missing keys fall back to these defaults: requestCode and notificationType 1, id -1,
        // openWhenDone true, withNotification false. The strings are null when absent.
        int requestCode = input.getInt(StringDecoder.name(new byte[]{}, 145), 1);
        int notificationType = input.getInt(StringDecryptorB.cacheMap(new byte[]{}, 70), 1);
        long id = input.getLong(StringDecryptorB.cacheMap(new byte[]{}, 81), -1L);
        boolean openWhenDone = input.getBoolean(StringDecoder.name(new byte[]{}, 219), true);
        String title = input.getString(StringDecoder.name(new byte[]{}, 201));
        String description = input.getString(StringDecoder.name(new byte[]{}, 230));
        download(url, folder, id, title, description, withNotification, openWhenDone, requestCode, notificationType, downloadCallback);
        return downloadCallback;
    }


    public void download(String input, String output, long id, String title, String description, boolean withNotification, boolean openWhenDone, int requestCode, int notificationType, final Callback v) {
        // The target file is the output folder string with a fixed suffix appended.
        File file = new File(output + StringDecoder.name(new byte[]{}, 10));
        String pathMessage = StringDecryptorB.cacheMap(new byte[]{}, 75) + file.getPath();
        Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 110), pathMessage);
        // A missing file, or a directory at that path, means the download starts from byte 0.
        // Otherwise the existing length becomes the resume offset.
        if (!file.exists() || file.isDirectory()) {
            downloadedLength = 0;
        } else {
            try {
                outputFile = new RandomAccessFile(file, StringDecoder.name(new byte[]{}, 166));
                downloadedLength = outputFile.length();
            } catch (IOException e) {
                v.onFailure(null, e);
            }
        }
        String lengthMessage = StringDecoder.name(new byte[]{}, 136) + downloadedLength;
        Logger.e(StringDecoder.name(new byte[]{}, 124), lengthMessage);

        client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(input)
                .header(StringDecoder.name(new byte[]{}, 212), StringDecoder.name(new byte[]{}, 147) + downloadedLength + StringDecryptorB.cacheMap(new byte[]{}, 5))
                .build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each DownloadEvent takes id first and then a status number: 0 at start, 1 for
                // progress, 2 when done, 3 on failure. On failure the id is also passed as an int.
                postEvent(new DownloadEvent(id, 3, (int) id, e.getMessage()));
                v.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int responseCode = response.code();
                String codeMessage = StringDecoder.name(new byte[]{}, 158) + responseCode;
                Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 27), codeMessage);
                // Only 206 (partial content) is streamed to disk. Any other code, including a 200
                // full response, takes the failure branch below.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    long total, sum;
                    int len, progress;
                    final byte[] buffer = new byte[2048];
                    InputStream is = null;
                    try {
                        long contentLength = response.body().contentLength();
                        String decodeMessage = (StringDecryptorB.cacheMap(new byte[]{}, 107) + contentLength);
                        Logger.v(StringDecoder.name(new byte[]{}, 82), decodeMessage);

                        // 下载初始进度
                        showNotification(withNotification, title, description, requestCode, notificationType, input);
                        postEvent(new DownloadEvent(id, 0, 0, (int) (1f * contentLength / contentLength * 100)));

                        is = response.body().byteStream();
                        // The file is opened here only when download did not already open it for
                        // an existing partial file.
                        if (outputFile == null) outputFile = new RandomAccessFile(file, StringDecoder.name(new byte[]{}, 237));
                        total = downloadedLength;
                        // contentLength counts only the remaining bytes, so the full size is that
                        // plus the resume offset. For example, 500 bytes on disk plus 1500 still
                        // to come gives sum 2000.
                        sum = contentLength + downloadedLength;
                        // The seek places new bytes directly after the existing ones instead of
                        // overwriting from the start.
                        outputFile.seek(downloadedLength);
                        while ((len = is.read(buffer)) != -1) {
                            total += len;
                            outputFile.write(buffer, 0, len);
                            // Continuing the example above, after 480 new bytes total is 980, and
                            // 980/2000*100 gives 49.
                            progress = (int) (1f * total / sum * 100);
                            // Notifications and events fire only when the whole percent rises, not
                            // on every buffer. lastProgress starts at 0 in a new worker instance.
                            if (progress > (lastProgress)) {
                                lastProgress = progress;
                                long filePointer = outputFile.getFilePointer();
                                String progressMessage = StringDecryptorB.cacheMap(new byte[]{}, 88) + progress;
                                Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 189), progressMessage);
                                String pointerMessage = StringDecoder.name(new byte[]{}, 254) + filePointer;
                                Logger.v(StringDecoder.name(new byte[]{}, 123), pointerMessage);
                                updateNotification(progress, input, withNotification);
                                postEvent(new DownloadEvent(id, 1, progress, filePointer));
                            }

                        }
                        // Reached only after the stream hits end of data. Completion handling runs
                        // before the status-2 event and before the future is marked successful.
                        finishDownload(file.getPath(), input, withNotification, openWhenDone);
                        postEvent(new DownloadEvent(id, 2, file.getPath()));
                        v.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new DownloadEvent(id, 3, (int) id, e.getMessage()));
                        v.onFailure(call, e);
                    } finally {
                        // The stream and file are closed on both success and failure, and any
                        // close error is swallowed.
                        try {
                            if (is != null) is.close();
                            if (outputFile != null) outputFile.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyMessage = StringDecryptorB.cacheMap(new byte[]{}, 181) + body.toString();
                        Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 108), bodyMessage);
                    }
                    // The failure carries the HTTP status message, and the same text goes into the
                    // status-3 event.
                    IOException exception = new IOException(response.message());
                    postEvent(new DownloadEvent(id, 3, (int) id, exception.getMessage()));
                    v.onFailure(call, exception);
                }
            }
        });

    }


    //显示进度通知
    public final void showNotification(boolean withNotification, String title, String description, int requestCode, int notificationType, String url) {
        if (withNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(title, description, url, requestCode, notificationType);
        }
    }

    /**
     * Shows the completion notification when enabled, passes a fixed first argument with the url
     * and path to FileUtils.moveFile, and opens the file only if openWhenDone is set.
     */
    public final void finishDownload(String path, String url, boolean withNotification, boolean openWhenDone) {
        File file = new File(path);
        if (withNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showComplete(file, url);
        }
        FileUtils.moveFile(StringDecryptorB.cacheMap(new byte[]{}, 200), url, path);
        if (openWhenDone) FileOpener.open(getApplicationContext(), file);
    }

    /**
     * Called from the read loop only when the percent increases, so the notification receives at
     * most one update per percent.
     */
    public final void updateNotification(int progress, String url, boolean withNotification) {
        if (withNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    /**
     * Posts on the default EventBus from OkHttp's callback thread.
     */
    public void postEvent(DownloadEvent handler) {
        EventBus.getDefault().post(handler);
    }
}
