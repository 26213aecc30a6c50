package com.vivo.mobilead.diskcache;

import java.io.IOException;
import java.io.OutputStream;

/** Writes the value of an entry being put into the {@link DiskCache}. */
public interface CacheListener {
    void onWrite(OutputStream out) throws IOException;
}
