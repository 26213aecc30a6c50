package com.vivo.mobilead.diskcache;

import java.io.File;

/** One clean entry of the {@link DiskCache}: its file and when it was saved. */
public class CacheEntry {
    private final String key;
    private final File file;
    private final long savedAt;

    CacheEntry(String key, File file, long savedAt) {
        this.key = key;
        this.file = file;
        this.savedAt = savedAt;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public long getSavedAt() {
        return savedAt;
    }
}
