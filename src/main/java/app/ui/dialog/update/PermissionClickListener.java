/*
 * Runs the update flow from a click without closing any dialog itself, and picks a route by the
 * update mode. Mode 0 goes straight to the owner's showUpdateDialog with the title, message and
 * progress views. Modes 1 and 2 first try an external route through DeviceInfo and open the dialog
 * only when that call returns false. Any other mode does nothing.
 */
package app.ui.dialog.update;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.info.DeviceInfo;

import app.config.asset.JsonUtil;
import app.ui.dialog.common.util.Logger;
import app.http.client.core.codec.StringDecoder;
import app.http.client.core.codec.StringDecoder2;

public class PermissionClickListener implements View.OnClickListener {

    public final UpdateDialogTask      task;
    public final TextView              titleView;
    public final TextView              messageView;
    public final ProgressBar           progressBar;
    public final int                   option;

    public PermissionClickListener(UpdateDialogTask task, TextView titleView, TextView messageView,
                            ProgressBar progressBar, int option) {
        this.task = task;
        this.titleView = titleView;
        this.messageView = messageView;
        this.progressBar = progressBar;
        this.option = option;
    }

    @Override
    public void onClick(View v) {

        final String     url   = task.info.getUrl();
        // The message is built once from the update URL and reused by every branch that reaches
        // showUpdateDialog.
        final String     msg   = JsonUtil.format(StringDecoder2.decode(new byte[]{}, 0xde), url, "");

        if (task.info.getMode() == 0) {

            task.owner.showUpdateDialog(task.activity, msg, task.info, titleView, messageView, progressBar, option);

        }else if(task.info.getMode() == 1){

            Logger.log(StringDecoder2.decode(new byte[]{}, 0x72), StringDecoder2.decode(new byte[]{}, 0x9e));

            final String packageName = task.activity.getPackageName();
            // DeviceInfo is set up with the activity before openUrlInApp is asked to handle this
            // app's own package name.
            DeviceInfo.init(task.activity);
            // Only falls back to the dialog when the external route fails
            if (DeviceInfo.openUrlInApp(packageName)) return;
            task.owner.showUpdateDialog(task.activity, msg, task.info, titleView, messageView, progressBar, option);

        }else if(task.info.getMode() == 2){

            Logger.log(StringDecoder.decode(new byte[]{}, 0x30), StringDecoder2.decode(new byte[]{}, 0x06));

            // A true result from openUri on the raw update URL ends the click here.
            if (DeviceInfo.openUri(task.info.getUrl())) return;
            task.owner.showUpdateDialog(task.activity, msg, task.info, titleView, messageView, progressBar, option);

        }

    }

}
