package com.vivo.mobilead.cache3;

import com.vivo.mobilead.util.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unzips a material package into a directory of the file cache, and deletes such directories. */
public class ZipUtils {

    /** Unzips the stream into the directory; false (and nothing left behind) when it is no zip or fails. */
    public static boolean unzip(String dirPath, InputStream inputStream) {
        File dir = new File(dirPath);
        int count = 0;
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            String root = dir.getCanonicalPath() + File.separator;
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n = zip.read(buffer); n != -1; n = zip.read(buffer)) {
                        os.write(buffer, 0, n);
                    }
                }
                count++;
            }
        } catch (IOException e) {
            delete(dir);
            return false;
        }
        if (count == 0) {
            delete(dir);
        }
        return count > 0;
    }

    public static void deleteAsync(final String path) {
        ThreadPool.execute(() -> delete(new File(path)));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
