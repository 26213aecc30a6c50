package com.vivo.unionsdk;

import android.widget.Button;
import android.widget.LinearLayout;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.StoreServiceApp;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

/** Test helper: a fresh SDK per test (its singletons outlive a Robolectric test), buttons, waiting. */
public final class UnionTestSupport {
    private static final String[][] SINGLETONS = {
            {"com.vivo.unionsdk.pay2.SdkManager", "instance"},
            {"com.vivo.unionsdk.pay2.SdkInitializer", "instance"},
            {"com.vivo.unionsdk.pay2.LoginManager", "instance"},
            {"com.vivo.unionsdk.pay.PayManager", "instance"},
            {"com.vivo.unionsdk.cmd.CommandClient", "instance"},
            {"com.vivo.unionsdk.cmd.CommandServer", "instance"},
            {"com.vivo.unionsdk.DeviceStore", "instance"},
            {"com.vivo.unionsdk.ConfigStore", "instance"},
            {"com.vivo.unionsdk.TimeRecord", "instance"},
            {"com.vivo.unionsdk.TokenProvider", "instance"},
            {"com.vivo.unionsdk.report.ReportDataBuilder", "sInstance"},
            {"com.vivo.sdkplugin.data.PluginRegistry", "sPluginRegistry"},
    };

    private UnionTestSupport() {
    }

    /** Drops the SDK's singletons; the tests' application does it before App starts the SDK. */
    public static void resetSdk() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            java.lang.reflect.Constructor<com.vivo.unionsdk.pay2.AuthenticManager> authentic =
                    com.vivo.unionsdk.pay2.AuthenticManager.class.getDeclaredConstructor();
            authentic.setAccessible(true);
            com.vivo.unionsdk.pay2.AuthenticManager.AuthenticHolder.instance = authentic.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The service app's answers as a test starts (the SDK was started by App). */
    static void reset() throws Exception {
        StoreServiceApp.COMMANDS.clear();
        StoreServiceApp.cancelLogin = false;
        StoreServiceApp.paid = false;
        StoreServiceApp.cancelPay = false;
        StoreServiceApp.exitConfirm = true;
        StoreServiceApp.adult = true;
        StoreServiceApp.realNamed = true;
    }

    /** For a test that starts the SDK itself: App's start has run its course, then a fresh SDK. */
    static void freshSdk() throws InterruptedException {
        settle();
        resetSdk();
        StoreServiceApp.COMMANDS.clear();
    }

    /** Lets the main looper run its posted and delayed work (binding, the service app's answers). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper(Duration.ofMillis(200).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void press(GameActivity activity, String label) throws InterruptedException {
        LinearLayout buttons = activity.getButtons();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** True when the service app received a command of the code whose argument holds the text. */
    static boolean received(int code, String text) {
        for (String command : StoreServiceApp.COMMANDS) {
            if (command.startsWith(code + " ") && command.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
