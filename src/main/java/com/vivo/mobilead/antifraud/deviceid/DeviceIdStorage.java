/*
 * Keeps one device identifier in several places, some in app-private shared preferences and some
 * in files under external storage, and reads them back through one singleton. initialize builds
 * the six sources, fillIdentifiers reads each one into a callback, and persist writes a new value
 * to two of them. Every source extends LockedSource, which guards reads and writes with a fair
 * read-write lock. A read that cannot get the lock within 50 ms, or that throws, yields the empty
 * value instead of an error. getFallbackValue picks the first non-empty value from three of the
 * preference-backed sources in a fixed priority order.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.util.CodecHelper;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ServiceLocator.core.internal.text.codec.StringDecoder;
import ServiceLocator.core.internal.text.codec.StringDecoder2;

public class DeviceIdStorage {
    /**
     * Each source field is null until initialize has run; persist and the getters check for null,
     * but fillIdentifiers does not, so it needs initialize to have been called first.
     */
    private IdSource packageNameSource;
    private IdSource packageKeySource;
    private IdSource fileWriterSource;
    private IdSource settingsSource;
    private IdSource fileListSource;
    private IdSource sdcardSource;
    private static DeviceIdStorage instance;
    /**
     * The shared empty result that every failure path in the class returns, so callers can test
     * for absence with TextUtils.isEmpty.
     */
    private static String emptyValue = "";

    private DeviceIdStorage() {
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static DeviceIdStorage getInstance() {
        if (instance == null)
            synchronized (DeviceIdStorage.class) {
                if (instance == null) {
                    instance = new DeviceIdStorage();
                }
            }
        return instance;
    }

    /**
     * Returns the first not-empty string from the specified list of <code>IdSource</code>
     * objects.
     *
     * @param idSources list of <code>IdSource</code> objects
     * @return The first not-empty string from the specified list of <code>IdSource</code>
     * objects, or empty string if <b>all</b> of the objects on the list fail
     * to provide the value.
     */
    private static String firstNonEmpty(List<IdSource> idSources) {
        // Sources are tried in list order, and a source that throws is skipped just like one that
        // returns nothing. For [a throws, b gives empty, c gives "x"] the result is "x".
        for (IdSource source : idSources) {
            try {
                String value = source.getValue();

                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable e) {
            }
        }

        return emptyValue;
    }

    /**
     * Reads identifiers from all available storages and fill the
     * <code>IdCallback</code> with them.
     *
     * @param callback <code>IdCallback</code> to fill
     */
    public final void fillIdentifiers(IdCallback callback) {
        // Each call goes through LockedSource.getValue, so a failed or timed-out read arrives as
        // the empty value. A preference source whose name or key is missing can pass null through
        // to the callback.
        callback.setPackageKeyId(packageKeySource.getValue());
        callback.setFileId(fileWriterSource.getValue());
        callback.setSettingsId(settingsSource.getValue());
        callback.setFileListId(fileListSource.getValue());
        callback.setPackageNameId(packageNameSource.getValue());
        callback.setSdcardId(sdcardSource.getValue());
        // The fallback reads the package-key, package-name and settings sources a second time, so
        // under a concurrent write these reads may see different values than the setters above.
        callback.setFallbackId(getFallbackValue());
    }

    /**
     * Writes the new identifier value to the package key storage and the file storage.
     *
     * @param value value to write
     */
    public final void persist(String value) {
        // Only the package-key and file sources are written. FileWriteSource adds its own prefix
        // and encoding before the value reaches the file.
        if (packageKeySource != null) {
            packageKeySource.setValue(value);
        }
        if (fileWriterSource != null) {
            fileWriterSource.setValue(value);
        }
    }

    /**
     * Creates the identifier storages.
     */
    public final synchronized void initialize(String jarName, String signature) {
        // Sources are built in this order, and an exception stops the sequence and is swallowed.
        // For example, if the file source throws, the package-key source is already replaced while
        // the four after it keep their earlier values, or stay null on the first call.
        try {
            // The signature is used in two ways: here it is part of the digested preference key,
            // and in the next line it becomes the file source's base prefix.
            packageKeySource = new PackageKeyPrefsSource(signature);
            fileWriterSource = new FileWriteSource(signature,jarName);
            settingsSource = new SettingsPrefsSource();
            fileListSource = new FixedPathListSource();
            packageNameSource = new PackageNamePrefsSource();
            sdcardSource = new SdcardFileSource(jarName);
        } catch (Exception e) {
        }
    }

    /**
     * This lock on the singleton only orders calls to these getters; the source's own read lock
     * still applies inside getValue.
     */
    public final synchronized String getFileValue() {
        if (fileWriterSource == null) {
            return emptyValue;
        }
        return fileWriterSource.getValue();
    }

    public final synchronized String getFallbackValue() {

        List<IdSource> list = new ArrayList<IdSource>();

        // The order in which sources are added sets the priority: package key first, then package
        // name, then settings.
        if (packageKeySource != null) {
            list.add(packageKeySource);
        }
        if (packageNameSource != null) {
            list.add(packageNameSource);
        }
        if (settingsSource != null) {
            list.add(settingsSource);
        }
        // No try is needed here, because LockedSource.getValue already catches exceptions and
        // turns them into the empty value.
        for (IdSource source : list) {
            String value = source.getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return emptyValue;
    }

    public final synchronized String getPackageKeyValue() {
        if (packageKeySource == null) {
            return emptyValue;
        }
        return packageKeySource.getValue();
    }

    public interface IdSource {
        String getValue();

        void setValue(String value);
    }

    public abstract static class LockedSource implements IdSource {
        /**
         * The true flag makes the lock fair, so it is granted in arrival order and a waiting
         * writer is not starved by a steady stream of readers.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private LockedSource() {
        }

        @Override
        public final String getValue() {
            try {
                // A reader gives up after 50 ms and returns the empty value instead of blocking
                // its caller. An interrupted wait lands in the outer catch and also returns the
                // empty value.
                if (!lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    return emptyValue;
                }
                try {
                    // The subclass result is returned unchanged, which may be null for preference
                    // sources whose name or key could not be built.
                    return readValue();
                } finally {
                    lock.readLock().unlock();
                }
            } catch (Exception e) {
            }
            return emptyValue;
        }

        @Override
        public void setValue(String value) {
            // Null or empty values are dropped before any locking, so a stored identifier is never
            // overwritten with nothing.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // Unlike reads, writes wait for the lock with no timeout.
                lock.writeLock().lock();
                writeValue(value);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract String readValue();

        public abstract void writeValue(String value);
    }

    public abstract static class PreferenceSource extends LockedSource {
        private PreferenceSource() {
        }

        /**
         * Returns null when no application context has been set, and callers treat that as nothing
         * stored.
         */
        private static SharedPreferences getPreferences(String preferencesName) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsKey();

        public abstract String getPrefsName();

        @Override
        public String readValue() {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                // A missing name or key gives null, while an exception gives the empty value. Both
                // count as absent under TextUtils.isEmpty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences pref = getPreferences(name);
                if (pref == null) {
                    return null;
                }
                // A key that has never been written reads as the empty value rather than null.
                return pref.getString(key, emptyValue);
            } catch (Exception e) {
                return emptyValue;
            }
        }

        @Override
        public final void writeValue(String value) {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences pref = getPreferences(name);
                if (pref == null) {
                    return;
                }
                SharedPreferences.Editor edit = pref.edit();
                edit.putString(key, value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read straight after this sees the new value.
                edit.apply();
            } catch (Exception e) {
            }
        }
    }

    public abstract static class ExternalStorageSource extends LockedSource {
        private ExternalStorageSource() {
        }

        private static String getStorageRoot() {
            // Relative paths from getPaths are joined onto this absolute external-storage root.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public String readValue() {
            try {
                // Reading is gated twice: first on CodecHelper.isAvailable, then on the option's
                // excluded-item set. The outcomes differ: if the gate fails the result is null; if
                // the item is excluded, or no listed file exists, it is empty; if there are no
                // paths it is null.
                if (CodecHelper.isAvailable(StringDecoder.dbHelper(new byte[]{109, 3, 103, 21, 122, 19, 119, 89, 41, 76, 62, 83, 58, 73, 58, 83, 60, 82, 124, 46, 107, 42, 110, 49, 116, 44, 120, 61, 111, 33, 96, 44, 115, 32, 116, 59, 105, 40, 111, 42}, 12))) {
                    Set<String> auth = VivoAntiFraud.option.getExcludedItems();
                    if (auth != null &&
                            auth.contains(com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.cacheMap(new byte[]{}, 123)))) {
                        return emptyValue;
                    }
                    List<String> paths = getPaths();
                    if (paths == null || paths.size() == 0) {
                        return null;
                    }
                    final String root = getStorageRoot();

                    // The first existing file in list order wins. If reading a file throws, the
                    // loop moves on to the next path instead of failing the whole read.
                    for (String relativePath : paths) {
                        File file = new File(root + File.separator + relativePath);
                        try {
                            if (!file.exists()) {
                                continue;
                            }
                            return CodecHelper.readFile(file);
                        } catch (Exception e) {
                        }
                    }
                    return emptyValue;
                }
                return null;
            } catch (Exception e) {
            }
            return emptyValue;
        }

        @Override
        public final void writeValue(String value) {
            try {
                // Writes pass the same kind of gate and exclusion checks as reads; if either
                // fails, nothing is written.
                if (!CodecHelper.isAvailable(StringDecoder2.cacheMap(new byte[]{}, 221))) {
                    return;
                }
                Set<String> auth = VivoAntiFraud.option.getExcludedItems();
                if (auth != null &&
                        auth.contains(com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder.dbHelper(new byte[]{}, 11)))) {
                    return;
                }
                final List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                final String root = getStorageRoot();

                // Each path is written on its own, and a failure at one path is caught inside the
                // loop so the remaining paths are still tried.
                for (String relativePath : paths) {
                    FileWriter body = null;

                    File path = new File(root + File.separator + relativePath);
                    try {
                        // Files that already exist are left untouched, so the first value written
                        // at a path stays there until the file is removed.
                        if (!path.exists()) {
                            path.getParentFile().mkdirs();

                            // Written to a temporary file first, then renamed into place
                            File file = new File(path.getPath() + StringDecoder2.cacheMap(new byte[]{}, 20));
                            try {
                                // An empty value throws here, and the per-path catch then skips
                                // both the write and the rename, so no file appears at that path.
                                if (!StringUtils.isEmpty(value)) {
                                    body = new FileWriter(file);
                                    body.write(value);
                                } else {
                                    throw new IOException(StringDecoder
                                            .dbHelper(new byte[]{80, 57, 85, 48, 16, 127, 13, 45, 79, 54, 66, 39, 84, 116, 17, 124, 12, 120, 1}, 54));
                                }
                            } finally {
                                // Closing in finally releases the file handle even when write
                                // throws.
                                if (body != null) {
                                    body.close();
                                }
                            }
                            file.renameTo(path);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static final class PackageKeyPrefsSource
            extends PreferenceSource {
        private String key;

        /**
         * A single digest of the prefix, a separator and the package name serves as both the
         * preferences file name and the key. If there is no context or the digest throws, the key
         * stays null, so reads return null and writes do nothing.
         */
        public PackageKeyPrefsSource(String prefix) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }

            try {
                key = CodecHelper.digest(prefix + StringDecoder2.cacheMap(new byte[]{}, 38) + context.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPrefsKey() {
            return key;
        }

        @Override
        public final String getPrefsName() {
            return key;
        }
    }

    public static final class SettingsPrefsSource
            extends PreferenceSource {
        private SettingsPrefsSource() {
        }

        @Override
        public final String getPrefsKey() {
            return com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder.dbHelper(new byte[]{}, 154));
        }

        @Override
        public final String getPrefsName() {
            return com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder.dbHelper(new byte[]{}, 203));
        }
    }

    public static final class FileWriteSource
            extends ExternalStorageSource {
        private static final String dirName = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder.dbHelper(new byte[]{}, 246));
        private static final String[] roots = {};

        private String baseDir;
        private List<String> paths;

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        /**
         * baseDir keeps the signature argument for use in setValue. One path is built per roots
         * entry, each joining that entry, a separator, dirName and the given file name.
         */
        public FileWriteSource(String siganture, String mFileName) {
            baseDir = siganture;

            String fileName = dirName + mFileName;
            paths = new ArrayList<String>();
            for (int i = 0; i < roots.length; i++) {
                paths.add(roots[i] + File.separator + fileName);
            }
        }

        /**
         * The value is prefixed with baseDir and a separator, turned into bytes with the platform
         * default charset, and encoded by CodecHelper.encodeBytes before the locked write. An
         * IOException during encoding drops the write. Reads do not undo this step, so
         * getFileValue returns the stored text as written.
         */
        @Override
        public final void setValue(String value) {
            try {
                String body = CodecHelper.encodeBytes((baseDir +
                        StringDecoder.dbHelper(new byte[]{}, 7) +
                        value).getBytes());
                super.setValue(body);
            } catch (IOException e) {
            }
        }
    }

    public static final class SdcardFileSource
            extends ExternalStorageSource {
        private static final String prefix = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2
                .cacheMap(new byte[]{}, 28));
        private static final String[] dirs = {
                "",
                com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2
                        .cacheMap(new byte[]{}, 28)),
                com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2
                        .cacheMap(new byte[]{}, 169)),
                com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder
                        .dbHelper(new byte[]{}, 116)),
                com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2
                        .cacheMap(new byte[]{}, 191))
        };
        private String fileName;

        private List<String> paths;

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        /**
         * fileName is the fixed prefix plus the given name, and one path is built for each dirs
         * entry. The empty first entry places the file directly under the storage root.
         */
        public SdcardFileSource(String value) {
            this.fileName = prefix + value;
            paths = new ArrayList<String>();

            for (String dir : dirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        /**
         * Raw file text is passed through SMSDK.xx6 together with fileName; an empty read returns
         * the empty value without that call.
         */
        @Override
        public final String readValue() {
            String body = super.readValue();
            if (TextUtils.isEmpty(body)) {
                return emptyValue;
            } else {
                return SMSDK.xx6(body, fileName);
            }
        }
    }

    public static final class PackageNamePrefsSource extends PreferenceSource {
        private static final String suffix = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2
                .cacheMap(new byte[]{}, 146));

        private PackageNamePrefsSource() {
        }

        @Override
        public final String getPrefsKey() {
            // The same digest serves as both the preferences name and the key.
            return getPrefsName();
        }

        @Override
        public final String getPrefsName() {
            final Context context = AppContextHolder.context;

            if (context == null) {
                return null;
            }
            // Without a context this returns null, so the inherited read returns null and the
            // override below reports the empty value.
            return CodecHelper.digest(context.getPackageName() + suffix);
        }

        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return emptyValue;
            } else {
                // The preferences name, recomputed here, is passed along with the stored text to
                // SMSDK.xx6.
                return SMSDK.xx6(value, getPrefsName());
            }
        }
    }

    public static final class FixedPathListSource
            extends ExternalStorageSource {
        /**
         * Each instance holds exactly one relative path, added by the constructor.
         */
        private List<String> paths = new ArrayList<String>();
        private static final String fileName = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2
                .cacheMap(new byte[]{}, 21));

        @Override
        public final List<String> getPaths() {
            return paths;
        }


        /**
         * The single file sits directly under the external-storage root.
         */
        public FixedPathListSource() {
            paths.add(fileName);
        }
    }

    /**
     * Name and key come from static fields, so every instance reads and writes the same
     * preferences entry.
     */
    public static final class FixedPrefsSource
            extends PreferenceSource {
        private static final String prefsName = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder.dbHelper(new byte[]{}, 48));
        private static final String prefsKey = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder.dbHelper(new byte[]{}, 44));

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return prefsKey;
        }
    }
}
