/*
 * Works out a name for this process's uid and hands it to a callback. getUidString runs a shell
 * command through execCommand and parses a number from its output, falling back to the
 * application's own uid. resolveUidName turns that number into a string, either by formatting its
 * offset from the first application uid or, on older releases, through reflection into a framework
 * object. fetchUid runs a second command and reports the name only when that command produces
 * output. Failures are swallowed throughout, so a caller may simply get no callback.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.IdCallback;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import ServiceLocator.internal.support.codec.impl.StringDecoder2;
import ServiceLocator.internal.support.codec.impl.StringDecryptorB;

public final class UidResolver {
    private static String getUidString() {
        int uidNum = 0;
        try {
            String uidCommand = StringDecryptorB.cacheMap(new byte[]{53, 111, 102, 122, 48, 47, 121, 77, 47, 112, 72, 121, 51, 97, 55, 76, 112, 56, 72, 117, 106, 101, 113, 89, 57, 52, 76, 121, 10}, 133);
            String output = execCommand(uidCommand);
            if (!TextUtils.isEmpty(output)) {
                String uidMarker = StringDecryptorB.cacheMap(new byte[]{}, 36);
                // lastIndexOf means that when the marker occurs several times, only the last value
                // is parsed; -1 means there is no marker and parsing is skipped.
                int uidStartIndex = output.lastIndexOf(uidMarker);
                String endMarker = StringDecoder2.dbHelper(new byte[]{}, 126);
                int endIndex = output.lastIndexOf(endMarker);

                if (uidStartIndex >= 0) {
                    // The value starts four characters after the marker.
                    int from = uidStartIndex + 4;
                    int to = endIndex;
                    // With no end marker, or one at index 0, the value runs to the end of the
                    // output.
                    if (endIndex <= 0) {
                        to = output.length();
                    }
                    // Characters matching the decoded pattern are stripped before the digit check.
                    // If the end marker lies before from, substring throws and the outer catch
                    // absorbs it.
                    String uidString = output.substring(from, to).replaceAll(StringDecoder2.dbHelper(new byte[]{}, 193), "");

                    // Only a non-empty, all-digit string is parsed; for example "10123" gives
                    // 10123, while "10a" leaves uidNum at 0.
                    boolean isNumeric = uidString != null && uidString.length() != 0;
                    if (isNumeric) {
                        for (int i = 0; i < uidString.length(); i++) {
                            if (!Character.isDigit(uidString.charAt(i))) {
                                isNumeric = false;
                                break;
                            }
                        }
                    }
                    if (isNumeric) {
                        // A digit string too long for an int throws NumberFormatException, which
                        // is caught below and leaves uidNum at 0.
                        uidNum = Integer.valueOf(uidString);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Zero doubles as "not found", so the application's own uid is used when the command path
        // failed. If that is also 0, null is returned and resolveUidName is never reached.
        if (uidNum == 0) {
            try {
                if (AppContextHolder.appContext != null) {
                    uidNum = AppContextHolder.appContext.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }
        return uidNum == 0 ? null : resolveUidName(uidNum);
    }

    /**
     * Returns a name for uidNum, or null when the reflective lookup finds a null holder or a null
     * result.
     */
    private static String resolveUidName(int uidNum) {
        String uidString = null;
        // Above API 27 the reflective path is skipped and the string is formatted from the offset
        // past FIRST_APPLICATION_UID; for example, uid 10123 passes 123 to the format.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // Application uids start at 10000.
            uidString = String.format(Locale.CHINA, StringDecoder2.dbHelper(new byte[]{}, 0), uidNum - android.os.Process.FIRST_APPLICATION_UID);
        } else {
            try {
                Class holderClass = Class.forName(StringDecoder2.dbHelper(new byte[]{}, 253));
                Field field = holderClass.getDeclaredField(StringDecryptorB.cacheMap(new byte[]{}, 129));
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                // get(null) reads a static field, so the holder comes from class-level state. A
                // missing class, field or method throws and falls to the catch.
                Object holder = field.get(null);

                if (holder != null) {
                    Class holderType = holder.getClass();
                    String methodName = StringDecryptorB.cacheMap(new byte[]{}, 220);

                    Method method = holderType.getMethod(methodName, int.class);
                    if (method != null) {
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        Object lookupResult = method.invoke(holder, uidNum);
                        if (lookupResult != null) {
                            Field valueField = lookupResult.getClass().getDeclaredField(StringDecoder2.dbHelper(new byte[]{}, 96));
                            if (!valueField.isAccessible()) {
                                valueField.setAccessible(true);
                            }
                            // The named field is cast to String; a value of another type throws
                            // ClassCastException and also lands in the formatted fallback.
                            uidString = (String) valueField.get(lookupResult);
                            return uidString;
                        }
                    }
                }
            } catch (Exception e) {
                // On any reflective failure, the same offset formatting is used as on newer
                // releases, with a separately decoded format string.
                uidString = String.format(Locale.CHINA, StringDecryptorB.cacheMap(new byte[]{}, 62), uidNum - android.os.Process.FIRST_APPLICATION_UID);
            }
        }
        return uidString;
    }

    /**
     * Reads in 512-byte chunks and continues only while a read fills the whole buffer, so any
     * shorter read ends the loop. Bytes are decoded with the platform default charset, and text
     * read before an exception is still returned.
     */
    private static String readStream(BufferedInputStream bis) {
        byte[] b = new byte[512];
        final StringBuilder stringBuilder = new StringBuilder();
        try {
            int size;
            do {
                size = bis.read(b);
                if (size > 0) {
                    stringBuilder.append(new String(b, 0, size));
                }
            } while (size >= 512);
            return stringBuilder.toString();
        } catch (Exception e) {
            return stringBuilder.toString();
        }
    }

    /**
     * Waits for the process to exit, then returns its standard output, or null on any failure. The
     * finally block closes the stream and destroys the process on both paths.
     */
    private static String execCommand(String commandStr) {
        Process process = null;
        BufferedInputStream bis = null;
        try {
            process = Runtime.getRuntime().exec(commandStr);
            bis = new BufferedInputStream(process.getInputStream());
            process.waitFor();
            return readStream(bis);
        } catch (Exception e) {
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e2) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Reports the uid name only when it is non-empty and a second decoded command yields output
     * that splits into at least one part. The parts themselves are not passed to the callback.
     */
    public static void fetchUid(IdCallback idCallback) {
        try {
            String uidNum = getUidString();
            if (!TextUtils.isEmpty(uidNum)) {
                String command = StringDecoder2.dbHelper(new byte[]{}, 87);
                String commandOutput = execCommand(command);
                if (!TextUtils.isEmpty(commandOutput)) {
                    String[] parts = commandOutput.split(StringDecoder2.dbHelper(new byte[]{}, 184));
                    if (parts.length > 0) {
                        idCallback.onIdLoaded(uidNum);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same flow as fetchUid, but with a different decoded command and separator.
     */
    private static void fetchUidAlt(IdCallback idCallback) {
        try {
            String uidNum = getUidString();
            if (!TextUtils.isEmpty(uidNum)) {
                String command = StringDecoder2.dbHelper(new byte[]{}, 85);
                String commandOutput = execCommand(command);
                if (!TextUtils.isEmpty(commandOutput)) {
                    String[] parts = commandOutput.split(StringDecryptorB.cacheMap(new byte[]{}, 53));
                    if (parts.length > 0) {
                        idCallback.onIdLoaded(uidNum);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for null or empty input and true only when every char passes
     * Character.isDigit, which also accepts non-ASCII digits.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
