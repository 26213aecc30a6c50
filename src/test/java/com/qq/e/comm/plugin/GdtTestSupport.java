package com.qq.e.comm.plugin;

import android.app.Application;
import android.content.Context;

import com.ex.gkbb.vivo.stub.GdtServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Starts the SDK as the host does, with saved settings, and waits for what reaches the local server. */
final class GdtTestSupport {
    private GdtTestSupport() {
    }

    /**
     * Saves the settings the server sent on an earlier run, then inits the SDK. The plugin reads its
     * settings and the activity service under hidden (here empty) names: "" holds the one setting
     * value, and the empty service name is given the activity service as on a device.
     */
    static Application start(Object setting) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setSystemService("", app.getSystemService(Context.ACTIVITY_SERVICE));
        JSONObject settings = new JSONObject();
        if (setting != null) {
            settings.put("", setting);
        }
        app.getSharedPreferences("gdt_sm", Context.MODE_PRIVATE).edit().putString(GdtServer.APP_ID, settings.toString()).commit();
        GdtServer.install();
        ReportManager.flush();
        LocalServer.REQUESTS.clear();
        GDTADManager.getInstance().initWith(app, GdtServer.APP_ID);
        return app;
    }

    /** Whether no request containing the part has come within half a second. */
    static boolean none(String part) throws InterruptedException {
        Thread.sleep(500);
        for (String line : LocalServer.REQUESTS) {
            if (line.contains(part)) {
                return false;
            }
        }
        return true;
    }

    /** The first request received whose line contains every part, waiting up to 10 s. */
    static String request(String... parts) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (String line : LocalServer.REQUESTS) {
                boolean all = true;
                for (String part : parts) {
                    all &= line.contains(part);
                }
                if (all) {
                    return line;
                }
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }
}
