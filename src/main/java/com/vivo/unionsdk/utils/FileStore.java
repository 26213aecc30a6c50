/*
 * Stores strings as files in the app's files directory using two separate schemes.
 * writeEncryptedFile and readCachedString use the caller's key both as the file name and as the
 * AES key argument, so a value can be read back only with the exact key string it was written
 * with. writeStoredValue and readStoredId each go to a file with a constant name and keep the
 * value Base64-encoded. Reads signal a missing file or a failed decode by returning null rather
 * than throwing, and writes report success as a boolean, with IOException escaping only from
 * stream opening or closing in the encrypted pair.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import stringguard.runtime.core.decoder.impl.StringDecoder2;
import stringguard.runtime.core.decoder.impl.StringDecryptorB;

/**
 * Reads and writes values kept in files in the app's private files directory,
 * either AES-encrypted per key or Base64-encoded.
 */
public class FileStore {

    /**
     * The IOException can come only from opening the stream or from the closes in finally; read
     * and decrypt failures are logged and give null, as does a null result from AesUtils.decrypt.
     */
    public static String readCachedString(Context context, String key) throws IOException {
        Logger.info(StringDecoder2.dbHelper(new byte[]{}, 247), StringDecryptorB.cacheMap(new byte[]{}, 144) + key);
        File file = getExistingFile(context, key);
        if (file == null) {
            Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 33), StringDecryptorB.cacheMap(new byte[]{}, 108));
            return null;
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String result;
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // The whole file is buffered in memory first, because decryption needs the complete
            // ciphertext.
            byte[] decrypteResult = AesUtils.decrypt(key, outputStream.toByteArray());
            result = decrypteResult != null ? new String(decrypteResult, StringDecryptorB.cacheMap(new byte[]{}, 117)) : null;
        } catch (Exception e) {
            Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 87), StringDecoder2.dbHelper(new byte[]{}, 108) + e.toString());
            return null;
        } finally {
            // The finally block also runs on the catch's return null, so both streams close on
            // every path after opening.
            fileInputStream.close();
            outputStream.close();
        }
        Logger.info(StringDecoder2.dbHelper(new byte[]{}, 148), StringDecryptorB.cacheMap(new byte[]{}, 208));
        return result;
    }

    /**
     * Returns null when createNewFile reports false or throws, so callers see a single failure
     * signal.
     */
    private static File getOrCreateFile(Context context, String fileName) {
        File file = new File(context.getApplicationContext().getFilesDir(), fileName);
        String path = StringDecoder2.dbHelper(new byte[]{}, 99) + file.exists() + StringDecoder2.dbHelper(new byte[]{}, 101) + file.getAbsolutePath();
        Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 182), path);
        // exists is checked again here because the value above only went to the log.
        boolean fileExists = file.exists();
        try {
            if (!fileExists) {
                fileExists = file.createNewFile();
            }
            return fileExists ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static File getExistingFile(Context context, String key) {
        File file = new File(context.getApplicationContext().getFilesDir(), key);
        String path = StringDecryptorB.cacheMap(new byte[]{}, 91) + file.exists() + StringDecryptorB.cacheMap(new byte[]{}, 236) + file.getAbsolutePath();
        Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 73), path);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Reads the whole file in one call into an array sized from its length, then Base64-decodes it
     * using the platform default charset.
     */
    public static String readStoredId(Context context) {
        FileInputStream fis = null;
        String result;
        try {
            File file = new File(context.getApplicationContext().getFilesDir() + File.separator + StringDecryptorB.cacheMap(new byte[]{}, 206));
            if (!file.exists()) {
                return null;
            }

            fis = new FileInputStream(file);
            byte[] bytes = new byte[Long.valueOf(file.length()).intValue()];
            fis.read(bytes);
            result = Base64Utils.decode(new String(bytes));
        } catch (Exception e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 195), StringDecryptorB.cacheMap(new byte[]{}, 239));
                }
            }
            return null;
        } catch (Throwable e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    Logger.warn(StringDecoder2.dbHelper(new byte[]{}, 219), StringDecryptorB.cacheMap(new byte[]{}, 139));
                }
            }
            throw e;
        }
        try {
            fis.close();
        } catch (IOException e) {
            Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 50), StringDecryptorB.cacheMap(new byte[]{}, 53));
        }
        return result;
    }


    /**
     * A null or empty id returns false without touching the file.
     */
    public static boolean writeStoredValue(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String encodeValue = Base64Utils.encode(id);

        FileOutputStream fos = null;
        try {
            File file = new File(context.getApplicationContext().getFilesDir() + File.separator + StringDecoder2.dbHelper(new byte[]{}, 103));
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opening without append truncates the file, so it holds only the latest encoded
            // value.
            fos = new FileOutputStream(file);
            fos.write(encodeValue.getBytes());
            fos.flush();
        } catch (Exception e) {
            Logger.warn(StringDecoder2.dbHelper(new byte[]{}, 98), StringDecoder2.dbHelper(new byte[]{}, 73));
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    Logger.warn(StringDecoder2.dbHelper(new byte[]{}, 138), StringDecoder2.dbHelper(new byte[]{}, 141));
                }
            }
            return false;
        } catch (Throwable e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 1), StringDecoder2.dbHelper(new byte[]{}, 133));
                    return false;
                }
            }
            throw e;
        }
        // True is returned only when both the write and the close succeed.
        try {
            fos.close();
            return true;
        } catch (IOException e) {
            Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 143), StringDecryptorB.cacheMap(new byte[]{}, 50));
            return false;
        }
    }

    /**
     * Empty key or value returns false before any file is created; a failed encryption can leave
     * behind a newly created empty file.
     */
    public static boolean writeEncryptedFile(Context context, String key, String value) throws IOException {
        // Only the first characters of the value go to the log; shorter values are logged whole
        String valuePrefix = value != null && value.length() > 20 ? value.substring(0, 20) : value;
        Logger.info(StringDecryptorB.cacheMap(new byte[]{}, 251), StringDecoder2.dbHelper(new byte[]{}, 195) + key + StringDecryptorB.cacheMap(new byte[]{}, 165) + valuePrefix);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 61), StringDecryptorB.cacheMap(new byte[]{}, 143));
            return false;
        }
        File file = getOrCreateFile(context, key);
        if (file == null) {
            Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 10), StringDecoder2.dbHelper(new byte[]{}, 173));
            return false;
        }
        byte[] encrypteResult;
        try {
            encrypteResult = AesUtils.encrypt(key, value);
        } catch (Exception e) {
            Logger.warn(StringDecryptorB.cacheMap(new byte[]{}, 226), StringDecryptorB.cacheMap(new byte[]{}, 135));
            return false;
        }
        InputStream is = new ByteArrayInputStream(encrypteResult);
        // The file is truncated only here, after encryption has succeeded, so a failed encryption
        // leaves any earlier content intact; this constructor's IOException propagates to the
        // caller.
        OutputStream os = new FileOutputStream(file);
        byte[] buff = new byte[1024];
        int len;
        try {
            // Copies in chunks of up to 1024 bytes, for example 2500 bytes as 1024, 1024 and 452;
            // at the end read returns -1, which stops the loop.
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder2.dbHelper(new byte[]{}, 163), StringDecoder2.dbHelper(new byte[]{}, 164));
            return false;
        } finally {
            os.close();
            is.close();
        }
        Logger.info(StringDecoder2.dbHelper(new byte[]{}, 202), StringDecoder2.dbHelper(new byte[]{}, 137));
        return true;
    }
}
