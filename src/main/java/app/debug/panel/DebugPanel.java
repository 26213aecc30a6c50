package app.debug.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.device.info.DeviceInfo;

/** Debug panel (three taps on the splash's corner): shows the build and channel in a dialog. */
public final class DebugPanel {

    public static void show(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(Build.MODEL + " " + Build.VERSION.SDK_INT + "\n" + DeviceInfo.getFlavor())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
