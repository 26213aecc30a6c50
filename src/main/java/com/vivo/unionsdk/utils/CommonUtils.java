/*
 * Static helpers shared by the SDK: device and manufacturer checks from Build and system
 * properties, process-name lookup, package info from PackageManager for installed apps and archive
 * files, lenient number and boolean parsing, opening a URI, exiting the process, and hashing an
 * archive's signature. Almost every literal string is produced at run time by StringDecoder or
 * StringDecoder2 instead of appearing in source. findProcessName tries getProcessName, then
 * getReflectedProcessName, then getCurrentProcessName, stopping at the first non-empty answer.
 * getApkSignatureHash chains getApkSignature, getSignatureMd5 and md5, and a null from any step
 * carries through to the end. No method keeps state between calls.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import protection.runtime.core.codec.impl.StringDecoder;
import protection.runtime.core.codec.impl.StringDecoder2;

/**
 * 一些公用的方法或属性
 */
public class CommonUtils {
    public static boolean debug = false;

    public static boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Masking with FLAG_FULLSCREEN isolates that one bit, so other flags set on the window do
        // not affect the result.
        return (WindowManager.LayoutParams.FLAG_FULLSCREEN
                & activity.getWindow()
                .getAttributes().flags) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Tries two system properties in order and falls back to Build.MODEL. A property value is used
     * only if it is non-empty and differs from a decoded sentinel, and it gets a decoded prefix
     * when its lowercase form lacks a decoded marker.
     */
    public static String getDeviceModel() {
        String model = getSystemPropertyOrDefault(
                StringDecoder2.decode(new byte[]{}, 59),
                StringDecoder.decode(new byte[]{}, 45));
        if (!TextUtils.isEmpty(model) && !StringDecoder.decode(new byte[]{}, 241).equals(model)) {
            // Lowercasing with Locale.ROOT keeps the contains test independent of the device
            // locale; under a Turkish locale, for example, "I" would otherwise lowercase to a
            // dotless i.
            if (!model.toLowerCase(Locale.ROOT).contains(StringDecoder.decode(new byte[]{}, 117))) {
                model = StringDecoder2.decode(new byte[]{}, 115) + model;
            }
            return model;
        }
        model = getSystemPropertyOrDefault(
                StringDecoder2.decode(new byte[]{}, 165),
                StringDecoder.decode(new byte[]{}, 118));
        if (!StringDecoder.decode(new byte[]{}, 54).equals(model)
                && !TextUtils.isEmpty(model)) {
            if (!model.toLowerCase(Locale.ROOT).contains(StringDecoder.decode(new byte[]{}, 70))) {
                model = StringDecoder.decode(new byte[]{}, 220) + model;
            }
            return model;
        }
        return Build.MODEL;
    }

    /**
     * Kills this process by its own pid; System.exit runs only if killProcess has not already
     * ended it.
     */
    public static void exitApp() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 78),
                StringDecoder.decode(new byte[]{}, 136));
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Dividing without a MathContext throws ArithmeticException when the quotient does not
     * terminate. That case, a malformed string and a null string all end in the catch and return
     * null.
     */
    public static String scaleDownToPlainString(String a) {

        try {
            return new BigDecimal(a)
                    .divide(new BigDecimal(StringDecoder.decode(new byte[]{}, 65)))
                    .toPlainString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid. The
     * result is null when the context, the service, the list or a match is missing.
     */
    public static String getCurrentProcessName(Context context) {

        if (context == null)
            return null;
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(
                        StringDecoder2.decode(new byte[]{}, 251));
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each byte is masked with 0xFF before formatting, so a negative byte such as -1 is formatted
     * as 255. Null or empty input gives an empty string.
     */
    private static String bytesToHex(byte[] signature) {
        if (signature == null || signature.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : signature) {
            sb.append(String.format(StringDecoder.decode(new byte[]{}, 87), b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Parses the archive at path with flags 0 and returns its versionName. The result is null when
     * the context or PackageManager is null, when parsing returns no info, or when it throws.
     */
    public static String getArchiveVersionName(Context context, String path) {
        if (context == null)
            return null;
        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return null;
        String sVersionName = null;
        try {
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
            if (packageInfo != null) {
                sVersionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    /**
     * Null or empty text returns the default without logging. Non-numeric text, or a value outside
     * int range such as "2147483648", throws NumberFormatException, which is logged before the
     * default is returned.
     */
    public static int parseIntOrDefault(String val, int defaultVal) {
        if (TextUtils.isEmpty(val)) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 140),
                    StringDecoder.decode(new byte[]{}, 69), e);
        }
        return defaultVal;
    }

    /**
     * Tries several sources in turn and returns the first non-empty result.
     */
    public static String findProcessName(Context context) {
        // getProcessName answers only on API 28 and later, so older devices fall through to
        // reflection and then to the ActivityManager scan; the final result can still be null.
        String processName = getProcessName();

        if(!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getReflectedProcessName();
        if(!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessName(context);
        return processName;
    }

    /**
     * The context is ignored; a fixed decoded string is returned.
     */
    public static String getDefaultToken(Context context) {
        return StringDecoder2.decode(new byte[]{}, 108);
    }

    private static String getReflectedProcessName() {
        String className = StringDecoder.decode(new byte[]{}, 126);
        String id = null;
        try {
            // Passing false loads the class without running its static initializers; the loader is
            // the one that loaded Application.
            Class<?> clz = Class.forName(className, false, Application.class.getClassLoader());
            Method method = clz.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 32));
            method.setAccessible(true);
            // The method is invoked as static with no arguments. Only a String result is kept, so
            // any other type leaves id null.
            Object idStr = method.invoke(null);
            if (idStr instanceof String) {
                id = (String) idStr;
            }
        } catch (final Throwable exp) {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 73),
                    StringDecoder2.decode(new byte[]{}, 36), exp);
        }
        return id;
    }

    /**
     * 获取版本号
     */
    public static int getInstalledVersionCode(Context context, String pkgName) {
        // Returns -1 for a null context or PackageManager, an unknown package, or a null
        // PackageInfo; otherwise it returns the int versionCode field.
        if (context == null)
            return -1;
        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return -1;
        int sCode = -1;
        PackageInfo info;
        try {
            info = pm.getPackageInfo(pkgName, 0);
            if (info != null)
                return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sCode;
    }

    /**
     * Returns versionName, or null for a null context or PackageManager, an unknown package, or a
     * null PackageInfo.
     */
    public static String getInstalledVersionName(Context context, String pkgName) {
        if (context == null)
            return null;
        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return null;
        String sName = null;
        PackageInfo info;
        try {
            info = pm.getPackageInfo(pkgName, 0);
            if (info != null) {
                sName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sName;
    }

    /**
     * An empty manufacturer is logged and rejected. Otherwise the value is logged and accepted if
     * its Locale.ROOT lowercase form contains one decoded marker or starts with another.
     */
    public static boolean isVivoManufacturer() {
        String MF = Build.MANUFACTURER;
        if (TextUtils.isEmpty(MF)) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 198),
                    StringDecoder2.decode(new byte[]{}, 133));
            return false;
        }
        LogUtils.d(StringDecoder.decode(new byte[]{}, 176),
                StringDecoder.decode(new byte[]{}, 216) + MF);
        return MF.toLowerCase(Locale.ROOT).contains(StringDecoder2.decode(new byte[]{}, 48))
                || MF.toLowerCase(Locale.ROOT).startsWith(StringDecoder2.decode(new byte[]{}, 157));
    }

    public static String getProcessName() {
        // Application.getProcessName exists only from API 28 (P), so older levels get null and
        // callers must use other sources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * First starts an intent with a decoded action restricted to one decoded package. If no
     * activity matches, it retries with a second decoded action and no package restriction.
     * Returns true once startActivity succeeds; only ActivityNotFoundException is caught, so other
     * exceptions propagate to the caller.
     */
    public static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Intent intent = new Intent(
                    StringDecoder2.decode(new byte[]{}, 51));
            intent.setData(Uri.parse(uri));
            intent.setPackage(StringDecoder.decode(new byte[]{}, 79));
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(
                        StringDecoder2.decode(new byte[]{}, 146));
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
                LogUtils.d(StringDecoder.decode(new byte[]{}, 233),
                        StringDecoder.decode(new byte[]{}, 242));
                return true;
            } catch (ActivityNotFoundException e2) {
                LogUtils.e(StringDecoder2.decode(new byte[]{}, 127),
                        StringDecoder.decode(new byte[]{}, 24));
            }
        }
        return false;
    }

    /**
     * Looks up a class by a decoded name and calls its static method that takes one String,
     * passing propName. Reflection failures and a non-String result are caught and printed. A null
     * or empty result gives defaultVal.
     */
    public static String getSystemPropertyOrDefault(final String propName, String defaultVal) {
        String prop = null;
        try {
            Class<?> psystem = Class.forName(StringDecoder.decode(new byte[]{}, 97));
            Method gets = psystem.getMethod(StringDecoder2.decode(new byte[]{}, 84), String.class);
            prop = (String) gets.invoke(null, propName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(prop)) {
            return prop;
        }
        return defaultVal;
    }

    /**
     * Only null or empty text returns defaultVal. Boolean.parseBoolean never throws: "true" in any
     * case gives true, and any other text, such as "yes" or "1", gives false rather than the
     * default.
     */
    public static boolean parseBooleanOrDefault(String val, boolean defaultVal) {
        if (TextUtils.isEmpty(val)) {
            return defaultVal;
        }
        try {
            return Boolean.parseBoolean(val);
        } catch (Exception e) {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 53),
                    StringDecoder2.decode(new byte[]{}, 243), e);
        }
        return defaultVal;
    }

    /**
     * Returns false at once outside the main process. Otherwise it invokes a public no-arg static
     * method of a decoded class by reflection.
     */
    public static boolean invokeHiddenApi(boolean isMainProcess) {

        if (!isMainProcess) {
            return false;
        }
        boolean invokeHidden = true;

        final String clazzName = StringDecoder2.decode(new byte[]{}, 78);
        final String methodName = StringDecoder2.decode(new byte[]{}, 159);

        try {
            Class<?> clazz = Class.forName(clazzName);
            Method m = clazz.getMethod(methodName);
            m.invoke(null);
            // Reached only when the call succeeds, so the method returns false on success and true
            // when any reflective step throws.
            invokeHidden = false;

        } catch (Exception e) {

            e.printStackTrace();
        }
        return invokeHidden;
    }

    /**
     * For example, an unreadable archive gives a null signature, getSignatureMd5 then returns
     * null, and md5 returns null for null input.
     */
    public static String getApkSignatureHash(String path) {
        return md5(getSignatureMd5(getApkSignature(path)));
    }

    /**
     * Same flow as getArchiveVersionName, but it returns the archive's packageName.
     */
    public static String getArchivePackageName(Context context, String path) {
        if (context == null)
            return null;
        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return null;
        String sPkgName = null;
        try {
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
            if (packageInfo != null) {
                sPkgName = packageInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sPkgName;
    }

    /**
     * Reads the first signature of an archive through a hidden parser class via reflection;
     * the reflected method signatures differ by API level.
     */
    private static Signature getApkSignature(String archiveFilePath) {
        // Both the constructor and the parse calls depend on the API level. From API 21 (version >
        // 20), a no-arg constructor and a (File, int) parse method are used; below that, the
        // constructor takes the path and parsing takes four arguments, including DisplayMetrics.
        Signature signature = null;
        Object mPackageParser;
        File sourceFile;
        DisplayMetrics displayMetrics;

        try {
            Class<?> packageParserClazz = Class.forName(
                    StringDecoder2.decode(new byte[]{}, 145));
            Class<?>[] typeStr = new Class<?>[]{String.class};

            // DisplayMetrics set to defaults is passed only to the pre-21 parse method.
            displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            int version = Build.VERSION.SDK_INT;
            if (version > 20) {
                mPackageParser = packageParserClazz.getConstructor().newInstance();
            } else {
                Constructor<?> ctor = packageParserClazz.getConstructor(typeStr);
                mPackageParser = ctor.newInstance(archiveFilePath);
            }
            sourceFile = new File(archiveFilePath);
            Object pkg;
            if (version > 20) {
                pkg = packageParserClazz.getDeclaredMethod(
                        StringDecoder.decode(new byte[]{}, 120), File.class, int.class)
                        .invoke(mPackageParser, sourceFile, PackageManager.GET_SIGNATURES);
                // From API 28, another parser method is called on the parsed object with false.
                // The signatures are then read two levels deep, first through a holder field and
                // then from the holder's array field, with both fields made accessible.
                if (version >= 28) {
                    packageParserClazz
                            .getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 169), pkg.getClass(), boolean.class)
                            .invoke(mPackageParser, pkg, false);
                    Field holderField = pkg.getClass().getDeclaredField(
                            StringDecoder.decode(new byte[]{}, 69));
                    holderField.setAccessible(true);
                    Object holder = holderField.get(pkg);
                    Field signaturesField = holder.getClass().getDeclaredField(
                            StringDecoder2.decode(new byte[]{}, 104));
                    signaturesField.setAccessible(true);
                    Signature[] sigs = (Signature[]) signaturesField.get(holder);
                    // Only the first signer is used. A null or empty array throws here and is
                    // caught below, leaving the result null.
                    signature = sigs[0];
                } else {
                    // On API 21 to 27, certificates are collected into the parsed object before
                    // its signer array field is read directly.
                    Method mCollectCerMeth = packageParserClazz.getDeclaredMethod(
                            StringDecoder2.decode(new byte[]{}, 161),
                            new Class<?>[]{pkg.getClass(), Integer.TYPE});
                    mCollectCerMeth.invoke(mPackageParser,
                            new Object[]{pkg, PackageManager.GET_SIGNATURES});

                    Field mSignerField = pkg.getClass().getDeclaredField(
                            StringDecoder2.decode(new byte[]{}, 33));
                    Signature[] mSigners = (Signature[]) mSignerField.get(pkg);
                    signature = mSigners[0];
                }
            } else {
                // Below API 21, parsing takes the file, its path string, the default metrics and
                // GET_SIGNATURES.
                Method mParsePackageMeth = packageParserClazz.getDeclaredMethod(
                        StringDecoder2.decode(new byte[]{}, 221), new Class<?>[]{
                                File.class, String.class, DisplayMetrics.class, int.class});
                pkg = mParsePackageMeth.invoke(mPackageParser,
                        new Object[]{
                                sourceFile, archiveFilePath, displayMetrics, PackageManager.GET_SIGNATURES});
                Method mCollectCerMeth = packageParserClazz.getDeclaredMethod(
                        StringDecoder2.decode(new byte[]{}, 172),
                        new Class<?>[]{pkg.getClass(), Integer.TYPE});
                mCollectCerMeth.invoke(mPackageParser,
                        new Object[]{pkg, PackageManager.GET_SIGNATURES});

                Field mSignerField = pkg.getClass().getDeclaredField(
                        StringDecoder2.decode(new byte[]{}, 181));
                Signature[] mSigners = (Signature[]) mSignerField.get(pkg);
                signature = mSigners[0];
            }
        } catch (Exception e) {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 183),
                    StringDecoder.decode(new byte[]{}, 162), e);
        }

        return signature;
    }

    /**
     * Digests the signature's encoded bytes with a decoded algorithm name and hex-encodes them
     * through bytesToHex. A null signature or an unavailable algorithm gives null.
     */
    private static String getSignatureMd5(Signature signature) {
        if (signature == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 185));
            md5.update(signature.toByteArray());
            byte[] b = md5.digest();

            String sToZeroLength = bytesToHex(b);
            return sToZeroLength;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hashes the string's bytes in a decoded charset with a decoded algorithm and returns
     * lowercase hex.
     */
    private static String md5(String src) {

        try {
            if (src == null)
                return null;

            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 43));
            messageDigest.reset();
            messageDigest.update(src.getBytes(StringDecoder2.decode(new byte[]{}, 185)));
            byte[] messageDigestByte = messageDigest.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < messageDigestByte.length; i++) {
                // Integer.toHexString drops leading zeros; 0x0A, for example, gives "a". Such
                // one-character values get a decoded string appended before them, keeping the
                // per-byte output aligned.
                if (Integer.toHexString(0xFF & messageDigestByte[i]).length() == 1) {
                    hexValue.append(StringDecoder.decode(new byte[]{}, 35));
                }
                hexValue.append(Integer.toHexString(0xFF & messageDigestByte[i]));
            }

            return hexValue.toString();

        } catch (NoSuchAlgorithmException e) {
            return src;
        } catch (UnsupportedEncodingException e) {
            return src;
        }
    }
}
