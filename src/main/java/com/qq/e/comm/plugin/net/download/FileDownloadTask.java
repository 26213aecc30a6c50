package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.NetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a URL into a file (through a temporary file); error codes: HTTP status, or 1 on I/O failure. */
public class FileDownloadTask {
    private final String url;
    private final File dest;
    private final int attempts;
    private final NetConfig config;
    private int errorCode;
    private String errorMessage;

    public FileDownloadTask(String url, File dest, int attempts, NetConfig config) {
        this.url = url;
        this.dest = dest;
        this.attempts = Math.max(1, attempts);
        this.config = config;
    }

    public boolean execute() {
        for (int i = 0; i < attempts; i++) {
            if (tryOnce()) {
                return true;
            }
        }
        return false;
    }

    private boolean tryOnce() {
        File tmp = new File(dest.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            conn.setInstanceFollowRedirects(config.isFollowRedirects());
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                errorCode = status;
                errorMessage = "HTTP " + status;
                conn.disconnect();
                return false;
            }
            dest.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            return tmp.renameTo(dest);
        } catch (IOException | RuntimeException e) {
            if (conn != null) {
                conn.disconnect();
            }
            tmp.delete();
            errorCode = 1;
            errorMessage = String.valueOf(e.getMessage());
            return false;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
