package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.StringDecoder2;

public class D {
    private static final String a = StringDecoder.decode(new byte[]{}, 93);
    // 上报控制，避免每次调用都上报
    private static boolean c = false;
    private static boolean b = false;

    public static void a() {
        if (c) {
            Logger.log(a, StringDecoder.decode(new byte[]{}, 11));
            return;
        }
        c = true;

        Boolean agree = GlobalSetting.getAgreeReadAndroidId();
        int state = (agree == null) ? -1 : (agree ? 1 : 2); // -1:未设置；1:同意；2:拒绝
        Logger.log(a, StringDecoder2.decode(new byte[]{}, 195) + state);
        com.qq.e.comm.plugin.report.ReportManager.report(1130036, null, state);
    }

    public static void b() {
        if (b) {
            Logger.log(a, StringDecoder2.decode(new byte[]{}, 210));
            return;
        }
        b = true;

        Boolean agree = GlobalSetting.getAgreeReadDeviceId();
        int state = (agree == null) ? -1 : (agree ? 1 : 2); // -1:未设置；1:同意；2:拒绝
        Logger.log(a, StringDecoder2.decode(new byte[]{}, 117) + state);
        com.qq.e.comm.plugin.report.ReportManager.report(1130035, null, state);
    }
}
