/*
 * Collects device identifiers and caches them in static fields: an IMEI-style string built by a
 * chain of telephony lookups, an OAID read from one of two files, and a MiitHelper.DeviceIds
 * object filled in through MiitHelper callbacks and stored with setIds. The static initializer
 * runs once at class load and reads system properties to fix the platform flags and supportsIds.
 * getImei later uses those flags to choose among its reflective readers. getImei and getOaid do
 * their work only while the cached string is empty, so the first non-empty result is kept for the
 * rest of the process. readFile is the shared file reader and has positive, zero and negative size
 * modes.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ServiceLocator.internal.runtime.strings.codec.StringDecoder;
import ServiceLocator.internal.runtime.strings.codec.StringDecoder2;

public class DeviceInfoHelper {
    /**
     * Zero-length array used only as the monitor that serializes getOaid's file reads.
     */
    private static final byte[] fileLock;
    /**
     * volatile so a value stored by setIds on another thread is visible to getIds and requestIds;
     * null means no ids have been stored yet.
     */
    private static volatile MiitHelper.DeviceIds idsHolder;
    /**
     * Holds the value of the solutionKey property; it is compared with qcomPlatform and
     * emptyPlatform to set the two platform flags.
     */
    private static String solution;
    private static String solutionKey;
    private static String qcomPlatform;
    private static String emptyPlatform;
    /**
     * Both imei and oaid start as "", and their getters treat an empty value as not yet read, so a
     * lookup that yields nothing is tried again on the next call.
     */
    private static String imei;
    private static String oaid;
    /**
     * Fixed at class load; when true, getImei tries readServiceId and skips the supportsIds
     * readers.
     */
    private static final boolean hasPropSupport;
    /**
     * Stays false unless one of the static-initializer probes sets it.
     */
    private static boolean supportsIds;
    private static boolean isQcomPlatform;
    private static boolean isEmptyPlatform;

    static {
        DeviceInfoHelper.solutionKey = "ro.vivo.product.solution";
        DeviceInfoHelper.qcomPlatform = "QCOM";
        DeviceInfoHelper.emptyPlatform = "";
        DeviceInfoHelper.imei = "";
        DeviceInfoHelper.oaid = "";
        fileLock = new byte[0];
        // Looks up a property with a default value and tests whether the result contains a marker
        // string, so the flag depends only on that one property.
        hasPropSupport = CommonUtils.getSystemPropertyOrDefault(StringDecoder.dbHelper(new byte[0], 121), StringDecoder2.cacheMap(new byte[0], 109)).contains(StringDecoder2.cacheMap(new byte[0], 60));
        DeviceInfoHelper.solution = CommonUtils.getSystemPropertyOrDefault(DeviceInfoHelper.solutionKey, "");
        DeviceInfoHelper.isQcomPlatform = DeviceInfoHelper.qcomPlatform.equals(DeviceInfoHelper.solution);
        // isEmptyPlatform is true whenever solution is "", which includes the case where the
        // lookup falls back to its "" default.
        DeviceInfoHelper.isEmptyPlatform = DeviceInfoHelper.emptyPlatform.equals(DeviceInfoHelper.solution);
        // Below LOLLIPOP the probe depends on the platform; on a platform that is neither flagged
        // one, supportsIds stays false. From LOLLIPOP on, isLegacyReflectSupported alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (DeviceInfoHelper.isEmptyPlatform) {
                try {
                    final Class<?> forName = Class.forName(StringDecoder.dbHelper(new byte[0], 240));
                    final Field declaredField = forName.getDeclaredField(StringDecoder2.cacheMap(new byte[0], 68));
                    declaredField.setAccessible(true);
                    // newInstance needs an accessible no-arg constructor; any failure in this
                    // chain leaves supportsIds at false and is only logged.
                    final Object instance = forName.newInstance();
                    DeviceInfoHelper.supportsIds = declaredField.getBoolean(instance);
                    final Field declaredField2 = forName.getDeclaredField(StringDecoder.dbHelper(new byte[0], 190));
                    declaredField2.setAccessible(true);
                } catch (Exception ex) {
                    Logger.e(StringDecoder2.cacheMap(new byte[0], 145), StringDecoder.dbHelper(new byte[0], 10) + ex.getMessage());
                }
            } else if (DeviceInfoHelper.isQcomPlatform) {
                // Cleared first so that a failure anywhere in the reflective chain below leaves it
                // false.
                DeviceInfoHelper.supportsIds = false;
                try {
                    final Class<?> forName2 = Class.forName(StringDecoder.dbHelper(new byte[0], 198));
                    final Method method = forName2.getMethod(StringDecoder.dbHelper(new byte[0], 28));
                    if (method != null) {
                        // The first method is called with a null receiver, so it is static; its
                        // result is the receiver for the boolean getter.
                        final Object invoke = method.invoke(null);
                        final Method method2 = forName2.getMethod(StringDecoder.dbHelper(new byte[0], 252));
                        if (method2 != null) {
                            DeviceInfoHelper.supportsIds = (Boolean) method2.invoke(invoke);
                        }
                    }
                } catch (Exception ex) {
                    Logger.e(StringDecoder2.cacheMap(new byte[0], 200), StringDecoder2.cacheMap(new byte[0], 213) + ex.getMessage());
                }
            }
        }
        else {
            DeviceInfoHelper.supportsIds = isLegacyReflectSupported();
        }
        // Logs the platform flag and the final supportsIds value chosen above.
        Logger.i(StringDecoder.dbHelper(new byte[0], 37), StringDecoder.dbHelper(new byte[0], 63) + DeviceInfoHelper.isEmptyPlatform + StringDecoder2.cacheMap(new byte[0], 137) + DeviceInfoHelper.supportsIds);
    }

    /**
     * Does not wait for the lookup: if nothing is cached, the first call starts a MiitHelper
     * request and still returns the current value, which may be null. Each call made while the
     * value is null on API P or later starts another request.
     */
    public static MiitHelper.DeviceIds getIds(final Context context) {
        if (DeviceInfoHelper.idsHolder == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new MiitHelper(new IdCallbackImpl()).getDeviceIds(context);
        }
        return DeviceInfoHelper.idsHolder;
    }

    /**
     * Gets an object through a static lookup with a fixed name, passes it to a static method that
     * takes an IBinder, and calls a no-arg String method on the result. Returns "" when the second
     * step yields null or when one of the caught reflective exceptions occurs.
     */
    private static String readServiceId() {
        try {
            final String cacheMap = StringDecoder2.cacheMap(new byte[0], 85);
            final Object invoke = Class.forName(StringDecoder2.cacheMap(new byte[0], 186)).getMethod(cacheMap, String.class).invoke(null, StringDecoder2.cacheMap(new byte[0], 20));
            final Object invoke2 = Class.forName(StringDecoder.dbHelper(new byte[0], 74)).getMethod(StringDecoder.dbHelper(new byte[0], 13), IBinder.class).invoke(null, invoke);
            if (invoke2 == null) {
                return "";
            }
            return (String)invoke2.getClass().getMethod(StringDecoder2.cacheMap(new byte[0], 23), new Class[0]).invoke(invoke2, new Object[0]);
        } catch (IllegalArgumentException ex6) {
            ex6.printStackTrace();
        } catch (ClassNotFoundException ex5) {
            ex5.printStackTrace();
        } catch (NoSuchMethodException ex4) {
            ex4.printStackTrace();
        } catch (IllegalAccessException ex3) {
            ex3.printStackTrace();
        } catch (InvocationTargetException ex2) {
            ex2.printStackTrace();
        }
        return "";
    }

    /**
     * Gets an instance from a static no-arg method, then calls its int-parameter getter with n;
     * any exception gives "".
     */
    private static String readSettingByIndex(final int n) {
        try {
            final Class<?> forName = Class.forName(StringDecoder.dbHelper(new byte[0], 3));
            final Method method = forName.getMethod(StringDecoder.dbHelper(new byte[0], 178));
            if (method == null) {
                return "";
            }
            final Object invoke = method.invoke(null);
            final Method method2 = forName.getMethod(StringDecoder2.cacheMap(new byte[0], 36), Integer.TYPE);
            if (method2 == null) {
                return "";
            }
            return (String)method2.invoke(invoke, n);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Same factory-then-getter pattern, but the factory takes the Context and the getter is always
     * called with index 0; getImei tries this reader first on API LOLLIPOP_MR1 and later.
     */
    private static String readSystemServiceId(final Context context) {
        try {
            final Class<?> forName = Class.forName(StringDecoder2.cacheMap(new byte[0], 192));
            final Method method = forName.getMethod(StringDecoder2.cacheMap(new byte[0], 49), Context.class);
            if (method == null) {
                return "";
            }
            final Object invoke = method.invoke(null, context);
            if (invoke == null) {
                return "";
            }
            return (String)invoke.getClass().getMethod(StringDecoder.dbHelper(new byte[0], 169), Integer.TYPE).invoke(invoke, 0);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Calls a static factory and then a no-arg boolean getter on the object it returns; any
     * exception gives false.
     */
    private static boolean isLegacyReflectSupported() {
        boolean booleanValue = false;
        try {
            final Class<?> forName = Class.forName(StringDecoder2.cacheMap(new byte[0], 158));
            final Method method = forName.getMethod(StringDecoder2.cacheMap(new byte[0], 253), new Class[0]);
            if (method == null) {
                return booleanValue;
            }
            final Object invoke = method.invoke(null, new Object[0]);
            final Method method2 = forName.getMethod(StringDecoder2.cacheMap(new byte[0], 179), new Class[0]);
            if (method2 != null) {
                booleanValue = (Boolean) method2.invoke(invoke, new Object[0]);
            }
        } catch (Exception ex) {
            return booleanValue;
        }
        return booleanValue;
    }

    /**
     * Returns the value it stores; passing null clears the cache, so the next getIds or requestIds
     * call starts a new lookup.
     */
    public static MiitHelper.DeviceIds setIds(final MiitHelper.DeviceIds idsHolder) {
        return DeviceInfoHelper.idsHolder = idsHolder;
    }

    /**
     * The emptiness check happens outside the lock, so two threads can both enter and read the
     * file one after the other; the later read overwrites the earlier one. If both paths fail,
     * oaid stays "" and the next call tries again.
     */
    public static String getOaid() {
        if (TextUtils.isEmpty(DeviceInfoHelper.oaid)) {
            synchronized (DeviceInfoHelper.fileLock) {
                try {
                    // Size 0 with a null suffix reads the whole file; trim removes surrounding
                    // whitespace such as a trailing newline.
                    DeviceInfoHelper.oaid = readFile(new File(StringDecoder2.cacheMap(new byte[0], 125)), 0, null).trim();
                } catch (IOException ex) {
                    // first path failed, try the alternative one
                    try {
                        final byte[] array = new byte[]{55, 74, 47, 109, 108, 98, 114, 80, 113, 100, 114, 49, 103, 79, 97, 86, 47, 74, 103, 61, 10};
                        // The second path is decoded from the byte array and is read the same way.
                        DeviceInfoHelper.oaid = readFile(new File(StringDecoder2.cacheMap(array, 195)), 0, null).trim();
                    } catch (IOException ex2) {
                        Logger.e(StringDecoder2.cacheMap(new byte[0], 40), ex2.getMessage());
                    }
                }
            }
        }
        return DeviceInfoHelper.oaid;
    }

    /**
     * Same factory-then-indexed-getter pattern as readSettingByIndex with different names; getImei
     * uses it on the empty platform.
     */
    private static String readPropByIndex(final int n) {
        try {
            final Class<?> forName = Class.forName(StringDecoder2.cacheMap(new byte[0], 93));
            final Method method = forName.getMethod(StringDecoder2.cacheMap(new byte[0], 69));
            if (method == null) {
                return "";
            }
            final Object invoke = method.invoke(null);
            final Method method2 = forName.getMethod(StringDecoder2.cacheMap(new byte[0], 186), Integer.TYPE);
            if (method2 == null) {
                return "";
            }
            return (String)method2.invoke(invoke, n);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * A blocked context returns "" without touching the cache. Otherwise the sources are tried in
     * order until one gives a non-empty value: readSystemServiceId, then readServiceId or one of
     * the supportsIds readers, then reflective TelephonyManager getters, then getDeviceId, and
     * finally a decoded default.
     */
    public static String getImei(final Context context) {
        if (ContextGuard.isBlocked(context)) {
            Logger.i(StringDecoder.dbHelper(new byte[0], 71), StringDecoder.dbHelper(new byte[0], 27));
            return "";
        }
        if (TextUtils.isEmpty(DeviceInfoHelper.imei)) {
            Logger.d(StringDecoder.dbHelper(new byte[0], 203), StringDecoder2.cacheMap(new byte[0], 8));
            final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder2.cacheMap(new byte[0], 255));
            if (telephonyManager == null) {
                return ""; // the service's name is a hidden string: no such service in this build
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                DeviceInfoHelper.imei = readSystemServiceId(context);
            }
            if (TextUtils.isEmpty(DeviceInfoHelper.imei)) {
                // readServiceId takes precedence; when hasPropSupport is true, the supportsIds
                // readers are not tried even if it returns "".
                if (DeviceInfoHelper.hasPropSupport) {
                    DeviceInfoHelper.imei = readServiceId();
                }
                else if (DeviceInfoHelper.supportsIds) {
                    // The empty platform uses readPropByIndex and every other platform uses
                    // readSettingByIndex, both with index 0.
                    if (DeviceInfoHelper.isEmptyPlatform) {
                        DeviceInfoHelper.imei = readPropByIndex(0);
                    }
                    else {
                        DeviceInfoHelper.imei = readSettingByIndex(0);
                    }
                }
            }
            if (TextUtils.isEmpty(DeviceInfoHelper.imei)) {
                // Stays -1 if the count lookup fails, and -1 falls into the no-arg getter branch
                // below. For example, a count of 2 selects the indexed getter with index 0, while
                // 1, 0 or -1 select the plain getter.
                int intValue = -1;
                try {
                    final Method method = telephonyManager.getClass().getMethod(StringDecoder.dbHelper(new byte[0], 196));
                    // The previous accessibility flag is saved and put back once the call returns
                    // normally.
                    final boolean accessible = method.isAccessible();
                    method.setAccessible(true);
                    intValue = (Integer) method.invoke(telephonyManager);
                    method.setAccessible(accessible);
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                }
                catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
                catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                }
                // one slot: plain getter; more slots: indexed getter for slot 0
                try {
                    final Method method3;
                    final boolean accessible3;
                    final String s;
                    if (intValue <= 1) {
                        method3 = telephonyManager.getClass().getMethod(StringDecoder.dbHelper(new byte[0], 142));
                        accessible3 = method3.isAccessible();
                        method3.setAccessible(true);
                        s = (String)method3.invoke(telephonyManager);
                    }
                    else {
                        method3 = telephonyManager.getClass().getMethod(StringDecoder.dbHelper(new byte[0], 254), Integer.TYPE);
                        accessible3 = method3.isAccessible();
                        method3.setAccessible(true);
                        s = (String)method3.invoke(telephonyManager, 0);
                    }
                    // The result may be null; TextUtils.isEmpty treats null as empty, so the later
                    // fallbacks still run.
                    DeviceInfoHelper.imei = s;
                    method3.setAccessible(accessible3);
                }
                catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                }
                catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
                catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(DeviceInfoHelper.imei)) {
                try {
                    // getDeviceId can throw SecurityException when the app lacks phone-state
                    // access; that case is caught below.
                    DeviceInfoHelper.imei = telephonyManager.getDeviceId();
                }
                catch (SecurityException ex11) {
                    // missing permission: fall back to the default below
                }
            }
            if (TextUtils.isEmpty(DeviceInfoHelper.imei)) {
                // Stores a non-empty default, so after one full pass getImei never queries again
                // for the life of the process.
                DeviceInfoHelper.imei = StringDecoder.dbHelper(new byte[0], 145);
            }
        }
        return DeviceInfoHelper.imei;
    }

    /**
     * A positive n reads up to n bytes, capped at the file length, and appends s if more data
     * follows. An n of 0 with a known length reads the whole file. A negative n keeps the last -n
     * bytes and prefixes s if earlier bytes were dropped. An n of 0 with a reported length of 0
     * reads in 1024-byte chunks.
     */
    private static String readFile(final File file, final int n, final String s) throws IOException {
        final FileInputStream fileInputStream = new FileInputStream(file);
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        try {
            final long length = file.length();
            if (n > 0 || (length > 0L && n == 0)) {
                int n2 = n;
                // For n=0 and length=10, n2 becomes 10; for n=5 and length=10, n2 stays 5; for
                // n=20 and length=10, n2 becomes 10; for a length of 0, n2 stays n.
                if (length > 0L && (n == 0 || length < n)) {
                    n2 = (int)length;
                }
                // The extra byte shows whether data exists beyond n2. With n=5 on a 10-byte file,
                // a 6-byte read exceeds n2, so the first 5 bytes are returned, followed by s when
                // s is given.
                final byte[] b = new byte[n2 + 1];
                final int read = bufferedInputStream.read(b);
                if (read <= 0) {
                    return "";
                }
                if (read <= n2) {
                    return new String(b, 0, read);
                }
                if (s == null) {
                    return new String(b, 0, n2);
                }
                final StringBuilder sb = new StringBuilder();
                sb.append(new String(b, 0, n2));
                sb.append(s);
                return sb.toString();
            }
            else if (n < 0) {
                // negative size: keep only the last -n bytes of the file
                byte[] array = null;
                // array holds the last full block and array2 is the block being filled; they are
                // swapped after each full read. n3 becomes 1 from the third pass onward, which
                // means at least one earlier full block was dropped.
                byte[] array2 = null;
                int n3 = 0;
                while (true) {
                    int truncated = 1;
                    if (array2 != null) {
                        n3 = 1;
                    }
                    if (array2 == null) {
                        array2 = new byte[-n];
                    }
                    final int read2 = bufferedInputStream.read(array2);
                    if (read2 != array2.length) {
                        // A first read shorter than -n means the whole file fits, so it is
                        // returned as is, or as "" when nothing was read.
                        if (array == null && read2 <= 0) {
                            return "";
                        }
                        if (array == null) {
                            return new String(array2, 0, read2);
                        }
                        if (read2 > 0) {
                            // Shifts the kept block left by the short read's length and appends
                            // the new bytes. With n=-4 on "abcdefghij": "abcd" and "efgh" fill
                            // whole blocks, the third read gets "ij", and "efgh" becomes "ghij",
                            // returned as s+"ghij" when s is given.
                            System.arraycopy(array, read2, array, 0, array.length - read2);
                            System.arraycopy(array2, 0, array, array.length - read2, read2);
                        }
                        else {
                            // With nothing new read, a prefix is needed only if a block was
                            // dropped: a file of exactly 4 bytes gives no prefix, and one of 8
                            // bytes gives one.
                            truncated = n3;
                        }
                        if (s != null && truncated != 0) {
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(s);
                            sb2.append(new String(array));
                            return sb2.toString();
                        }
                        return new String(array);
                    }
                    final byte[] swap = array;
                    array = array2;
                    array2 = swap;
                }
            }
            else {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final byte[] b2 = new byte[1024];
                int read3;
                do {
                    read3 = bufferedInputStream.read(b2);
                    if (read3 > 0) {
                        byteArrayOutputStream.write(b2, 0, read3);
                    }
                } while (read3 == 1024);
                // Both this toString and the String constructors above decode the bytes with the
                // platform default charset.
                return byteArrayOutputStream.toString();
            }
        }
        finally {
            // Both streams are closed on every exit path, including early returns and IOExceptions
            // thrown by reads.
            bufferedInputStream.close();
            fileInputStream.close();
        }
    }

    /**
     * Calls the listener at once when ids are cached or the API is below P; in the latter case the
     * value passed may be null. Otherwise the listener is handed to IdCallbackWithListener, and it
     * receives null if starting the request throws. A null listener is allowed.
     */
    public static void requestIds(final Context context, final MiitHelper.IdsListener idsListener) {
        if (DeviceInfoHelper.idsHolder != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (idsListener != null) {
                idsListener.OnIdsAvalid(DeviceInfoHelper.idsHolder);
            }
            return;
        }
        try {
            new MiitHelper(new IdCallbackWithListener(idsListener)).getDeviceIds(context);
        } catch (Exception ex) {
            Logger.e(StringDecoder2.cacheMap(new byte[0], 167), StringDecoder.dbHelper(new byte[0], 210), ex);
            if (idsListener != null) {
                idsListener.OnIdsAvalid(null);
            }
        }
    }
}
