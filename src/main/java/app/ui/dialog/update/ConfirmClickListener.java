/*
 * Handles the confirm button of the update dialog: it closes the dialog, builds a message around
 * the update URL, and picks a route by the update mode. Mode 0 goes straight to the owner's
 * startUpdate; modes 1 and 2 first try an external route through DeviceInfo and fall back to
 * startUpdate only when that call returns false.
 */
package app.ui.dialog.update;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.info.DeviceInfo;

import app.config.asset.JsonUtil;
import app.ui.dialog.common.util.Logger;
import app.http.client.core.codec.StringDecoder;
import app.http.client.core.codec.StringDecoder2;

public class ConfirmClickListener implements View.OnClickListener {

    public final UpdateDialogTask      task;
    public final Dialog                dialog;
    public final TextView              messageView;
    public final ProgressBar           progressBar;
    public final int                   option;

    public ConfirmClickListener(UpdateDialogTask task, Dialog dialog, TextView messageView, ProgressBar progressBar, int option) {
        this.task = task;
        this.dialog = dialog;

        this.messageView = messageView;
        this.progressBar = progressBar;
        this.option = option;
    }

    @Override
    public void onClick(View v) {

        // The dialog is dismissed before any routing, so a mode other than 0, 1 or 2 just closes
        // the dialog and does nothing else.
        dialog.dismiss();

        final String     url   = task.info.getUrl();
        final String     msg   = JsonUtil.format(StringDecoder.decode(new byte[]{}, 0x84), url, "");

        if (task.info.getMode() == 0) {

            task.owner.startUpdate(task.activity, msg, task.info, messageView, progressBar, option);

        }else if(task.info.getMode() == 1){

            Logger.log(StringDecoder2.decode(new byte[]{}, 0x6b), StringDecoder2.decode(new byte[]{}, 0xe7));

            DeviceInfo.init(task.activity);
            // A true result means the external route took over, so the in-app update is skipped.
            if (DeviceInfo.openUrlInApp(task.activity.getPackageName())) return;
            task.owner.startUpdate(task.activity, msg, task.info, messageView, progressBar, option);

        }else if(task.info.getMode() == 2){

            Logger.log(StringDecoder2.decode(new byte[]{}, 0x23), StringDecoder2.decode(new byte[]{}, 0x28));

            // Mode 2 hands the raw update URL to openUri, where mode 1 passes the app's package
            // name.
            if (DeviceInfo.openUri(task.info.getUrl())) return;
            task.owner.startUpdate(task.activity, msg, task.info, messageView, progressBar, option);

        }

    }

}
