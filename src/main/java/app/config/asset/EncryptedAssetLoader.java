package app.config.asset;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the app's config texts: packaged assets (each kept Base64-encoded twice, or plain) and
 * configs cached in the app's files directory.
 */
public final class EncryptedAssetLoader {
    private static final HashMap<String, String> cache = new HashMap<>();

    /** The cached (still encoded) text of config name, "" when none is cached. */
    public static synchronized String load(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String text = cache.get(name);
        if (text == null) {
            File file = new File(context.getFilesDir(), name);
            try {
                text = file.isFile() ? read(new FileInputStream(file)) : "";
            } catch (IOException e) {
                text = "";
            }
            cache.put(name, text);
        }
        return text;
    }

    /** Drops what was read, so that configs fetched since are read again. */
    public static synchronized void load(Context context) {
        cache.clear();
    }

    /** The decoded texts of asset folder name (one per file), or of asset file name. */
    public static List<String> loadAssetList(Context context, String name) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return list;
        }
        try {
            String[] files = context.getAssets().list(name);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    list.add(readConfigText(context, name + "/" + file));
                }
            } else {
                String text = readConfigText(context, name);
                if (!TextUtils.isEmpty(text)) {
                    list.add(text);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The decoded text of asset name, "" when it can't be read. */
    public static String readConfigText(Context context, String name) {
        try {
            return decode(read(context.getAssets().open(name)));
        } catch (Exception e) {
            return "";
        }
    }

    static String decode(String text) {
        try {
            return new String(Base64Codec.decode(new String(Base64Codec.decode(text.trim()))));
        } catch (Throwable t) {
            return text;
        }
    }

    static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
