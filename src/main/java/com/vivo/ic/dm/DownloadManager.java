package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.cache.NetworkProbe;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads files over HTTP on the ic thread pool: start (columns of {@link Downloads.Impl}),
 * pause, resume (from where it stopped), cancel, and queries of the downloads it keeps. Starting a
 * download also starts a probe of the network for a captive portal ({@link NetworkProbe}).
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> downloads = new ConcurrentSkipListMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, Object> workerLocks = new ConcurrentHashMap<>();
    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    /** Starts a download; its id, or -1 when the values name no uri or destination. */
    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String destination = values.getAsString(Downloads.Impl.COLUMN_DESTINATION);
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(destination)) {
            VLog.e(TAG, "start without uri or destination: " + values);
            return -1;
        }
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), uri, destination,
                values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT));
        downloads.put(info.id, info);
        NetworkProbe.getInstance().probeIfIdle(context);
        run(info);
        return info.id;
    }

    public void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info == null) {
            return;
        }
        synchronized (info) {
            if (!Downloads.Impl.isStatusSuccess(info.status)) {
                info.status = Downloads.Impl.STATUS_PAUSED;
                info.lastMod = System.currentTimeMillis();
            }
        }
    }

    public void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info == null) {
            return;
        }
        synchronized (info) {
            if (!Downloads.Impl.isStatusPause(info.status)) {
                return;
            }
            info.status = Downloads.Impl.STATUS_PENDING;
        }
        run(info);
    }

    /** Stops the download, forgets it and deletes its file. */
    public void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            synchronized (info) {
                info.status = Downloads.Impl.STATUS_PAUSED;
            }
            new File(info.fileName).delete();
        }
    }

    /** The downloads, oldest first; only those of the given uris when {@code uris} is not null. */
    public List<DownloadInfo> queryDownloads(String selection, String[] uris, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (uris == null || Arrays.asList(uris).contains(info.uri)) {
                list.add(info);
            }
        }
        return list;
    }

    private void run(final DownloadInfo info) {
        ThreadManager.getInstance().execute(() -> {
            synchronized (workerLocks.computeIfAbsent(info.id, k -> new Object())) {
                download(info);
            }
        });
    }

    private void download(DownloadInfo info) {
        HttpURLConnection conn = null;
        try {
            File file = new File(info.fileName);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long offset = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(info.uri), null, 2);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                finish(info, code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            synchronized (info) {
                if (info.status != Downloads.Impl.STATUS_PENDING) {
                    return;
                }
                info.status = Downloads.Impl.STATUS_RUNNING;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            }
            finish(info, Downloads.Impl.STATUS_SUCCESS);
        } catch (Exception e) {
            VLog.e(TAG, "download " + info.id + " failed", e);
            finish(info, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(DownloadInfo info, int status) {
        if (info.status != Downloads.Impl.STATUS_PAUSED) {
            info.status = status;
        }
        info.lastMod = System.currentTimeMillis();
    }
}
