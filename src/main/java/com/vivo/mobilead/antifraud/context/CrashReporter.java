/*
 * Builds a crash report for a throwable as a JSON string. The report combines the OS version,
 * device model, app id and version from the SDK option, three device identifiers from
 * DeviceIdStorage, and a truncated stack trace. The inner report is serialized with
 * CodecHelper.toJson, encoded with CodecHelper.encode and placed in an outer JSON envelope next to
 * the report id and app version. One shared instance is created lazily through the holder class
 * and captures VivoAntiFraud.option once, when it is constructed.
 */
package com.vivo.mobilead.antifraud.context;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ErrorReport;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStorage;
import com.vivo.mobilead.antifraud.util.CodecHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import stringprotect.runtime.core.codec.decoder.StringDecoder2;
import stringprotect.runtime.core.codec.decoder.StringDecryptorB;

public final class CrashReporter {
    /**
     * Holds the reference read from VivoAntiFraud.option in the constructor, so a later
     * reassignment of that static field does not reach the singleton; it may be null, and the
     * builders check for that.
     */
    private VivoAntiFraud.VivoOption vivoOption;

    /**
     * The JVM initializes INSTANCE only when this class is first used, on the first getInstance
     * call, and class initialization guarantees that creation happens once.
     */
    public static final class InstanceHolder {
        private static final CrashReporter INSTANCE = new CrashReporter((byte) 0);

        private InstanceHolder() {
        }

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

    private CrashReporter() {
        this.vivoOption = VivoAntiFraud.option;
    }

    public CrashReporter(byte b) {
        this();
    }

    public static CrashReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fills the event, device and app fields shared with buildErrorReport, but leaves out the
     * stack trace; the app id and version stay unset when no option was captured.
     */
    private ErrorReport createBaseReport() {
        ErrorReport errorReport = new ErrorReport();
        errorReport.setEventType(StringDecoder2.dbHelper(new byte[0], 193));
        errorReport.setEventSubType(StringDecryptorB.cacheMap(new byte[0], 65));
        errorReport.setEventLabel(StringDecoder2.dbHelper(new byte[0], 12));
        errorReport.setOsVersion(Build.VERSION.RELEASE);
        errorReport.setDeviceModel(Build.MODEL);
        VivoAntiFraud.VivoOption vivoOption2 = this.vivoOption;
        if (vivoOption2 != null) {
            errorReport.setAppId(vivoOption2.getAppId());
            errorReport.setAppVersion(this.vivoOption.getAppVersion());
        }
        errorReport.setDeviceId(DeviceIdStorage.getInstance().getFallbackValue());
        errorReport.setVendorId(DeviceIdStorage.getInstance().getFileValue());
        errorReport.setAdId(DeviceIdStorage.getInstance().getPackageKeyValue());
        return errorReport;
    }

    /**
     * Prints th and then each cause in its chain into one string, capped at 4096 characters; null
     * input or any exception while printing yields an empty string.
     */
    private static String getStackTraceString(Throwable th) {
        if (th == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            do {
                th.printStackTrace(printWriter);
                th = th.getCause();
            } while (th != null);
            printWriter.close();
            String stringWriter2 = stringWriter.toString();
            // Example: a 5000-character trace is cut to its first 4096 characters, while one of
            // 4096 or fewer is returned whole.
            if (stringWriter2.length() > 4096) {
                stringWriter2 = stringWriter2.substring(0, 4096);
            }
            return stringWriter2;
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Any Throwable raised while building, including a JSONException from put, is caught and its
     * toString is returned instead, so callers can get a non-JSON string and must not assume the
     * result parses.
     */
    public final String buildErrorReport(Throwable th) {
        ErrorReport errorReport;
        String str;
        JSONObject jSONObject;
        try {
            errorReport = new ErrorReport();
            errorReport.setEventType(StringDecryptorB.cacheMap(new byte[0], 64));
            errorReport.setEventSubType(StringDecoder2.dbHelper(new byte[0], 249));
            errorReport.setEventLabel(StringDecoder2.dbHelper(new byte[0], 204));
            errorReport.setOsVersion(Build.VERSION.RELEASE);
            errorReport.setDeviceModel(Build.MODEL);
            VivoAntiFraud.VivoOption vivoOption2 = this.vivoOption;
            if (vivoOption2 != null) {
                errorReport.setAppId(vivoOption2.getAppId());
                errorReport.setAppVersion(this.vivoOption.getAppVersion());
            }
            errorReport.setDeviceId(DeviceIdStorage.getInstance().getFallbackValue());
            errorReport.setVendorId(DeviceIdStorage.getInstance().getFileValue());
            errorReport.setAdId(DeviceIdStorage.getInstance().getPackageKeyValue());
            errorReport.setStackTrace(getStackTraceString(th));
            // The report's JSON text is converted to bytes in the platform default charset and
            // then encoded; the resulting string becomes one value in the envelope.
            str = CodecHelper.encode(CodecHelper.toJson(errorReport).toString().getBytes());
            jSONObject = new JSONObject();
            jSONObject.put(StringDecryptorB.cacheMap(new byte[0], 1), errorReport.getReportId());
            jSONObject.put(StringDecoder2.dbHelper(new byte[0], 235), StringDecryptorB.cacheMap(new byte[0], 31));
            // Without a captured option, the app version key gets the integer 1 rather than the
            // option's value, so consumers must accept either type here.
            if (this.vivoOption != null) {
                jSONObject.put(StringDecryptorB.cacheMap(new byte[0], 163), this.vivoOption.getAppVersion());
            } else {
                jSONObject.put(StringDecryptorB.cacheMap(new byte[0], 163), 1);
            }
            jSONObject.put(StringDecoder2.dbHelper(new byte[0], 150), str);
            jSONObject.put(StringDecoder2.dbHelper(new byte[0], 39), "");
            jSONObject.put(StringDecoder2.dbHelper(new byte[0], 232), "");
            return jSONObject.toString();
        } catch (Throwable th2) {
            return th2.toString();
        }
    }
}
