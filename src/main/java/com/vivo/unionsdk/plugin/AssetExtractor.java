/*
 * Copies a bundled asset into app storage and deletes files or directory trees. delete works
 * depth-first and empties each directory before removing it. copyAsset uses it to wipe the
 * target's parent directory, recreates that directory and an empty target, then streams the asset
 * in 8 KB chunks and returns whether it finished. An instance only keeps the application context,
 * a main-looper Handler and a path under the files directory.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.strings.text.codec.impl.AltStringDecoder;
import ServiceLocator.strings.text.codec.impl.StringDecoder;

/**
 * @Description: 资源复制
 * 从assets复制文件到应用目录
 */
public final class AssetExtractor {
    private Context appContext = null;
    private Handler handler = null;
    private String filesPath;
    private Callback callback;

    public String getPath() {
        return null;
    }

    public AssetExtractor(Context context, Callback callback) {
        // Keeping the application context avoids holding on to the shorter-lived Context that was
        // passed in.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.handler = new Handler(appContext.getMainLooper());
        // The path is the app's private files directory plus a separator and one fixed subfolder
        // name.
        this.filesPath = appContext.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 236);
    }

    public static interface Callback {
    }

    /**
     * Null does nothing, and a path that is neither a file nor a directory, such as a missing one,
     * is left alone. Delete results are ignored, so failures are silent.
     */
    public static void delete(File file) {
        if(file == null) {
            return;
        }
        if(file.isFile()) {
            file.delete();
            return;
        }
        if(file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if(childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for(int i = 0; i < childFiles.length; ++i) {
                // Children go first because File.delete fails on a non-empty directory.
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    /*
     * 复制assets中的文件到outputFile，复制前清空其所在目录
     */
    public static boolean copyAsset(Context context, String name, File outputFile) {
        InputStream in = null;
        OutputStream out = null;
        BufferedInputStream bin = null;
        BufferedOutputStream bout = null;
        boolean copyOk = false;
        File outputDir = null;

        // The whole parent directory is deleted, including every sibling of outputFile, then
        // recreated empty. A path with no parent skips this step.
        outputDir = outputFile.getParentFile();
        if(outputDir != null) {
            delete(outputDir);
            if(!outputDir.exists()) {
                outputDir.mkdirs();
            }
        }
        if(!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch(IOException e) {
                Logger.warn(AltStringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 45), e);
            }
        }
        // Existence is checked again because a createNewFile failure above is only logged.
        if(!outputFile.exists()) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 76) + outputFile.getAbsolutePath());
            return copyOk;
        }

        try {
            in = context.getAssets().open(StringDecoder.decode(new byte[]{}, 170) + File.separator + name); // 输入文件的名字(包括路径,必须相对于assets目录下)
            bin = new BufferedInputStream(in);
            out = new FileOutputStream(outputFile); // 写入的文件
            bout = new BufferedOutputStream(out);

            int length;
            byte[] buffer = new byte[8 * 1024]; // 8K buffer
            while((length = bin.read(buffer, 0, buffer.length)) > 0) { // 写文件过程,read不大于0时说明到文件尾了
                bout.write(buffer, 0, length); // 文件拷贝
            }
            bout.flush();
            bout.close();
            bin.close();
            // copyOk turns true only after every chunk is written and flushed. Any failure along
            // the way leaves it false and may leave a partial file behind.
            copyOk = true;
        }catch(Exception e1) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 19), e1);
        }finally {
            if(bout != null) {
                try {
                    bout.close();
                } catch(IOException e) {
                    // Empty
                }
            }
            if(bin != null) {
                try {
                    bin.close();
                } catch(IOException e) {
                    // Empty
                }
            }
            if(in != null) {
                try {
                    in.close();
                } catch(IOException e) {
                    // Empty
                }
            }
        }
        return copyOk;
    }
}
