/*
 * Gathers facts about the host app: its target SDK, version name, debuggable flag and package
 * name, plus its signing certificate, read both by parsing the APK file and by asking the package
 * manager. getSignatureInfo is the main entry point. It records the APK path, checks that the path
 * starts with a prefix built from the host package name, and hashes the first certificate that
 * CertificateParser finds. It then adds the package manager's signer hashes, all into one map
 * under four decoded keys. Methods that need a Context read AppContextHolder.appContext and return
 * an empty, zero or null result when it is unset, and most swallow exceptions instead of throwing.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.device.context.CertificateParser;
import com.vivo.mobilead.antifraud.util.ReflectUtil;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ServiceLocator.strings.core.codec.impl.StringDecoder2;
import ServiceLocator.strings.core.codec.impl.StringDecryptorB;

public final class AppSignatureHelper {
    /**
     * These four decoded strings are the map keys for the path, the certificate hash, the error
     * message and the signer hash list. Because every failure uses the one errorKey, a later error
     * replaces an earlier one in the same map.
     */
    private static final String pathKey = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 236));
    private static final String hashKey = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 56));
    private static final String errorKey = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 49));
    private static final String signaturesKey = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {}, 23));

    /**
     * Returns 0 when no application context has been set, so callers cannot tell a missing context
     * from a real SDK level.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return 0;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo.targetSdkVersion;
    }

    /**
     * Reflectively calls a no-argument method on the given object and treats its result as encoded
     * certificate bytes. It then parses them with a CertificateFactory whose type is a decoded
     * string and returns the subject DN text. Null input and any failure return an empty string,
     * including a parse error or a result that is not an X509Certificate.
     */
    public static String getSubjectDn(Object signature) {
        if (signature == null) {
            return "";
        }
        try {
            String methodName = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {}, 143));
            byte[] cert = (byte[])ReflectUtil.invokeMethod(signature,methodName);

            CertificateFactory certFactory = CertificateFactory.getInstance(StringDecryptorB.cacheMap(new byte[] {}, 137));
            X509Certificate x509Cert =(X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(cert));
            return x509Cert.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Adds the hash codes of the current APK signers (API 28+).
    private static void addSigningInfo(Map<String,Object> info){
        Context context = AppContextHolder.appContext;
        if(context == null) {
            return;
        }
        // The signer list is only collected on API 28 and above; on older devices the map gets no
        // signaturesKey entry at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // getApkContentsSigners can hold more than one signer, so each one's hashCode is
                // stored in a list, in the order the platform returns them.
                Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
                List<Integer> s = new ArrayList<>();
                for (Signature sigature : signatures) {
                    s.add(sigature.hashCode());
                }
                info.put(signaturesKey,s);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeats the file-parsing half of getSignatureInfo for a given path, without adding the
     * package manager's signer list. A prefix mismatch only records an error; parsing still goes
     * ahead.
     */
    private static void addApkSignature(Map<String,Object> info, String baseApk) {
        if (TextUtils.isEmpty(baseApk)) {
            info.put(errorKey, com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 72)));
            return;
        }
        info.put(pathKey, baseApk);

        String expectedPrefix = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 244)) + getHostPackageName();
        if (!baseApk.startsWith(expectedPrefix)) {
            String errorMessage = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {},15)) + getHostPackageName()
                    + StringDecoder2.dbHelper(new byte[] {}, 215);
            info.put(errorKey, errorMessage);
        }

        RandomAccessFile rafRet = null;
        try {
            rafRet = new RandomAccessFile(baseApk, StringDecryptorB.cacheMap(new byte[] {}, 249));
            // Takes the first certificate of the first signer. An empty result throws an index
            // exception, which the catch below records as an error.
            X509Certificate cert = CertificateParser.verify(rafRet,CertificateParser.findSigningBlock(rafRet)).certificates[0][0];
            Signature signature = new Signature(cert.getEncoded());
            // Signature.hashCode is also used for the signer list, so this value can be compared
            // with the entries from addSigningInfo.
            info.put(hashKey,signature.hashCode());
        } catch (Throwable error) {
            try {
                info.put(errorKey,error.getMessage());
            } finally {
                if (rafRet != null) {
                    try { rafRet.close(); } catch (Exception e) { }
                }
            }
            return;
        }
        try { rafRet.close(); } catch (Exception e) { }
    }
    /**
     * Calls a decoded PackageManager method reflectively with the package name and GET_SIGNATURES,
     * then reads a decoded field from the result. It returns null when there is no context, when
     * the call returns null, when the array is null or empty, or when any throwable occurs, so a
     * non-null result always has at least one element.
     */
    private static Object[] getPackageSignatures(String pkgName) {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return null;
        }
        try {
            PackageManager manager = context.getPackageManager();
            String methodName = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 224));
            Object pgInfo = ReflectUtil.invokeMethodWithArgs(
                    manager,
                    methodName,
                    new Class[]{String.class, int.class},
                    new Object[]{pkgName, PackageManager.GET_SIGNATURES});
            if (pgInfo == null) {
                return null;
            }
            String fieldName = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 132));
            Object[] signatures = (Object[]) ReflectUtil.getField(pgInfo,fieldName);
            if(signatures != null && signatures.length > 0) {
                return signatures;
            }
        } catch (Throwable e) {

        }

        return null;
    }
    /**
     * Returns an empty string when there is no context or the reflective call throws. Otherwise it
     * returns whatever the call yields, cast to String, which can be null.
     */
    public static String getHostPackageName(){
        String packageName = "";
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return packageName;
        }
        try {
            String name = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {}, 63));
            packageName = (String)ReflectUtil.invokeMethod(context,name);
        } catch (Exception e) {
        }
        return packageName;
    }
    /**
     * Looks up the context's own package and returns only the first signature object, or null if
     * none can be read.
     */
    public static Object getPackageSignature() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return null;
        }
        Object[] sigs = getPackageSignatures(context.getPackageName());
        if(sigs != null && sigs.length > 0) {
            return sigs[0];
        }
        return null;
    }

    /**
     * Uses getHostPackageName rather than context.getPackageName. If that name is empty or
     * unknown, the lookup throws, the exception is swallowed and the result stays an empty string.
     */
    public static String getVersionName() {
        String versionName = "";
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return versionName;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(getHostPackageName(),0);
            if (info.versionName != null) {
                versionName = info.versionName;
            }
        } catch (Exception e) {

        }
        return versionName;
    }

    // Hex string of a digest computed over the signature bytes.
    private static String getSignatureHex(Object packageSignature) {
        if (packageSignature == null) {
            return "";
        }

        // Every step is done by reflection with decoded names. A static factory is called with a
        // decoded String argument, then one no-argument method and one byte[] method are called on
        // the returned object, and a final no-argument call yields the digest bytes.
        try {
            StringBuilder info = new StringBuilder();
            Object certBytes = ReflectUtil.invokeMethod(packageSignature,
                    com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 226)));
            Object digest = ReflectUtil.invokeStaticMethod(
                    com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 33)),
                    com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 25)),
                    new Class[] {String.class},
                    new String[] {com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {},97))});

            ReflectUtil.invokeMethod(
                    digest,
                    com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {},47)));
            ReflectUtil.invokeMethodWithArgs(
                digest,
                    com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {},214)),
                new Class[] {byte[].class},
                new Object[] {certBytes});

            byte[] digestBytes = (byte[]) ReflectUtil.invokeMethod(digest, com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {},93)));
            for (byte b : digestBytes) {
                // Masking turns a negative byte such as -1 into 255, so toHexString gives "ff"
                // rather than "ffffffff". Values below 16, such as 10 giving "a", get a decoded
                // string appended before them.
                int v = b & 0xFF;
                if (Integer.toHexString(v).length() == 1) {
                    info.append(StringDecoder2.dbHelper(new byte[] {}, 17));
                    info.append(Integer.toHexString(v));
                } else {
                    info.append(Integer.toHexString(v));
                }
            }

            return info.toString();
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * A thin wrapper over StringUtils.decodeString that adds no checks of its own.
     */
    private static String decryptString(String in) {

        return com.vivo.mobilead.antifraud.util.StringUtils.decodeString(in);
    }

    // Collects the APK path, the signing certificate hash and any errors.
    public static Map<String,Object> getSignatureInfo() {
        // Always returns a map, never null; problems are reported through the errorKey entry
        // instead of exceptions.
        Map<String,Object> info = new HashMap<>();
        Context context = AppContextHolder.appContext;
        if (context == null) {
            info.put(errorKey, com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 15)));
            return info;
        }
        String baseApk = context.getApplicationInfo().sourceDir;
        // With no APK path, the file check is skipped but the signer list below is still added.
        if (TextUtils.isEmpty(baseApk)) {
            info.put(errorKey, com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecryptorB.cacheMap(new byte[] {}, 152)));
        } else {
            info.put(pathKey, baseApk);
            String expectedPrefix = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {}, 76)) + getHostPackageName();
            // A mismatched prefix only records an error message. The certificate is still read,
            // and an exception there replaces this message under the same key.
            if (!baseApk.startsWith(expectedPrefix)) {
                String errorMessage = com.vivo.mobilead.antifraud.util.StringUtils.decodeString(StringDecoder2.dbHelper(new byte[] {}, 242)) + getHostPackageName()
                        + StringDecryptorB.cacheMap(new byte[] {}, 234);
                info.put(errorKey, errorMessage);
            }
                RandomAccessFile rafRet = null;
                try {
                    rafRet = new RandomAccessFile(baseApk, StringDecryptorB.cacheMap(new byte[] {}, 69));
                    X509Certificate cert = CertificateParser.verify(rafRet,CertificateParser.findSigningBlock(rafRet)).certificates[0][0];
                    Signature signature = new Signature(cert.getEncoded());
                    info.put(hashKey,signature.hashCode());
                } catch (Throwable error) {
                    try {
                        info.put(errorKey,error.getMessage());
                    } finally {
                        if (rafRet != null) {
                            try { rafRet.close(); } catch (Exception e) { }
                        }
                    }
                    addSigningInfo(info);
                    return info;
                }
                // Reached only on success, when rafRet is non-null, because the catch path above
                // returns.
                try { rafRet.close(); } catch (Exception e) { }
        }
        addSigningInfo(info);
        return info;
    }

    public static int isDebuggable() {
        int debug = 0;
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return debug;
        }
        // Bit 2 is the ApplicationInfo debuggable flag. The result is 1 when it is set and 0
        // otherwise, including when there is no context.
        if ((context.getApplicationInfo().flags & 2) > 0) {
            debug = 1;
        }
        return debug;
    }

    /**
     * Holds a path, a version, a count, a list of signature strings and an info map. The counters
     * start at 0 and the references start as null.
     */
    public static final class SignatureInfo {
        private String path;
        private int version = 0;
        private int count = 0;
        private List<String> signatures;
        private Map<String,Object> info;
    }
}
