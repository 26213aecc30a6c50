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

    public OkHttpClient client;
    public Call call;
    public RandomAccessFile host;//写入的文件
    public long format;//已下载的长度，续传的起点
    public int url;//上次通知的进度

    public CacheWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger.v(StringDecoder.name(new byte[]{}, 77), StringDecoder.name(new byte[]{}, 124));
        if (call != null) call.cancel();
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(this::buildFuture);
    }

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
        String all = input.getString(StringDecoder.name(new byte[]{}, 40));
        String data = input.getString(StringDecoder.name(new byte[]{}, 247));
        boolean position = input.getBoolean(StringDecryptorB.cacheMap(new byte[]{}, 20), false);
        int length = input.getInt(StringDecoder.name(new byte[]{}, 145), 1);
        int index = input.getInt(StringDecryptorB.cacheMap(new byte[]{}, 70), 1);
        long count = input.getLong(StringDecryptorB.cacheMap(new byte[]{}, 81), -1L);
        boolean total = input.getBoolean(StringDecoder.name(new byte[]{}, 219), true);
        String options = input.getString(StringDecoder.name(new byte[]{}, 201));
        String title = input.getString(StringDecoder.name(new byte[]{}, 230));
        download(all, data, count, options, title, position, total, length, index, downloadCallback);
        return downloadCallback;
    }


    public void download(String input, String output, long failed, String titleError, String titleHost, boolean titlePath, boolean failedCancel, int failedProgress, int max, final Callback v) {
        File file = new File(output + StringDecoder.name(new byte[]{}, 10));
        String pathMessage = StringDecryptorB.cacheMap(new byte[]{}, 75) + file.getPath();
        Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 110), pathMessage);
        if (!file.exists() || file.isDirectory()) {
            format = 0;
        } else {
            try {
                host = new RandomAccessFile(file, StringDecoder.name(new byte[]{}, 166));
                format = host.length();
            } catch (IOException e) {
                v.onFailure(null, e);
            }
        }
        String lengthMessage = StringDecoder.name(new byte[]{}, 136) + format;
        Logger.e(StringDecoder.name(new byte[]{}, 124), lengthMessage);

        client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(input)
                .header(StringDecoder.name(new byte[]{}, 212), StringDecoder.name(new byte[]{}, 147) + format + StringDecryptorB.cacheMap(new byte[]{}, 5))
                .build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postEvent(new DownloadEvent(failed, 3, (int) failed, e.getMessage()));
                v.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int responseCode = response.code();
                String codeMessage = StringDecoder.name(new byte[]{}, 158) + responseCode;
                Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 27), codeMessage);
                if (responseCode == 206) {
                    long total, sum;
                    int len, progress;
                    final byte[] buffer = new byte[2048];
                    InputStream is = null;
                    try {
                        long contentLength = response.body().contentLength();
                        String decodeMessage = (StringDecryptorB.cacheMap(new byte[]{}, 107) + contentLength);
                        Logger.v(StringDecoder.name(new byte[]{}, 82), decodeMessage);

                        // 下载初始进度
                        showNotification(titlePath, titleError, titleHost, failedProgress, max, input);
                        postEvent(new DownloadEvent(failed, 0, 0, (int) (1f * contentLength / contentLength * 100)));

                        is = response.body().byteStream();
                        if (host == null) host = new RandomAccessFile(file, StringDecoder.name(new byte[]{}, 237));
                        total = format;
                        sum = contentLength + format;
                        host.seek(format);
                        while ((len = is.read(buffer)) != -1) {
                            total += len;
                            host.write(buffer, 0, len);
                            progress = (int) (1f * total / sum * 100);
                            if (progress > (url)) {
                                url = progress;
                                long filePointer = host.getFilePointer();
                                String progressMessage = StringDecryptorB.cacheMap(new byte[]{}, 88) + progress;
                                Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 189), progressMessage);
                                String pointerMessage = StringDecoder.name(new byte[]{}, 254) + filePointer;
                                Logger.v(StringDecoder.name(new byte[]{}, 123), pointerMessage);
                                cancelNotification(progress, input, titlePath);
                                postEvent(new DownloadEvent(failed, 1, progress, filePointer));
                            }

                        }
                        finishDownload(file.getPath(), input, titlePath, failedCancel);
                        postEvent(new DownloadEvent(failed, 2, file.getPath()));
                        v.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new DownloadEvent(failed, 3, (int) failed, e.getMessage()));
                        v.onFailure(call, e);
                    } finally {
                        try {
                            if (is != null) is.close();
                            if (host != null) host.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyMessage = StringDecryptorB.cacheMap(new byte[]{}, 181) + body.toString();
                        Logger.v(StringDecryptorB.cacheMap(new byte[]{}, 108), bodyMessage);
                    }
                    IOException exception = new IOException(response.message());
                    postEvent(new DownloadEvent(failed, 3, (int) failed, exception.getMessage()));
                    v.onFailure(call, exception);
                }
            }
        });

    }


    //显示进度通知
    public final void showNotification(boolean is, String Url, String fileName, int type, int pro, String Path) {
        if (is) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(Url, fileName, Path, type, pro);
        }
    }

    public final void finishDownload(String path, String name, boolean v, boolean is) {
        File file = new File(path);
        if (v) {
            NotificationHelper.getInstance(getApplicationContext()).showComplete(file, name);
        }
        FileUtils.moveFile(StringDecryptorB.cacheMap(new byte[]{}, 200), name, path);
        if (is) FileOpener.open(getApplicationContext(), file);
    }

    public final void cancelNotification(int title, String Path, boolean error) {
        if (error) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(title, Path);
        }
    }

    public void postEvent(DownloadEvent handler) {
        EventBus.getDefault().post(handler);
    }
}
