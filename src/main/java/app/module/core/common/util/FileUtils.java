package app.module.core.common.util;

import app.config.asset.JsonUtil;

/** Where downloaded files went. */
public final class FileUtils {
    /** Records that the download of {@code url} now lies at {@code path} (read back with JsonUtil.resolvePath). */
    public static void moveFile(String section, String url, String path) {
        JsonUtil.put(section, url, path);
    }
}
