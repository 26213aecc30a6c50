/*
 * Reports the user's consent state for reading the Android ID and the device ID, each taken from
 * GlobalSetting, to ReportManager. Only the first call of each method reports; later calls just
 * log. The state is -1 for unset, 1 for agreed and 2 for refused, sent with code 1130036 (Android
 * ID) or 1130035 (device ID).
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.StringDecoder2;

public class PermissionReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 93);
    // 上报控制，避免每次调用都上报
    private static boolean androidIdReported = false;
    private static boolean deviceIdReported = false;

    public static void reportAndroidIdConsent() {
        if (androidIdReported) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 11));
            return;
        }
        // The flag is set before the setting is read and reported, so even if reporting throws, no
        // later call retries.
        androidIdReported = true;

        Boolean agree = GlobalSetting.getAgreeReadAndroidId();
        // For example, a stored false yields state 2, and an unset value (null) yields -1.
        int state = (agree == null) ? -1 : (agree ? 1 : 2); // -1:未设置；1:同意；2:拒绝
        Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 195) + state);
        com.qq.e.comm.plugin.report.ReportManager.report(1130036, null, state);
    }

    public static void reportDeviceIdConsent() {
        if (deviceIdReported) {
            Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 210));
            return;
        }
        deviceIdReported = true;

        Boolean agree = GlobalSetting.getAgreeReadDeviceId();
        int state = (agree == null) ? -1 : (agree ? 1 : 2); // -1:未设置；1:同意；2:拒绝
        Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 117) + state);
        com.qq.e.comm.plugin.report.ReportManager.report(1130035, null, state);
    }
}
