package com.vivo.mobilead.diskcache;

import java.io.File;

/** One clean entry of the {@link DiskCache}: its file. */
public class CacheEntry {
    private final File file;

    CacheEntry(File file) {
        this.file = file;
    }
}
