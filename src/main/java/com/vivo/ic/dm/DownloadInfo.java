package com.vivo.ic.dm;

/** One download of the {@link DownloadManager}. */
public class DownloadInfo {
    final long id;
    final String uri;
    final String fileName;
    final String hint;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri, String fileName, String hint) {
        this.id = id;
        this.uri = uri;
        this.fileName = fileName;
        this.hint = hint;
    }

    public long getId() {
        return id;
    }

    /** The file the download is written to. */
    public String getFileName() {
        return fileName;
    }

    /** The name the caller gave the download. */
    public String getHint() {
        return hint;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }
}
