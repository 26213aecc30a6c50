/*
 * Handles closing the update dialog without updating: it reports a tracking event with the
 * dialog's type code, records the update URL in the owner's cache when one exists, then closes the
 * dialog.
 */
package app.ui.dialog.update;

import android.app.Dialog;
import android.view.View;

import com.tracker.EventTracker;

import app.http.client.core.codec.StringDecoder;
import app.http.client.core.codec.StringDecoder2;

import java.util.HashMap;

public class DismissClickListener implements View.OnClickListener {

    public final UpdateDialogTask      task;
    public final int                   typeCode;
    public final Dialog                dialog;

    public DismissClickListener(UpdateDialogTask task, int typeCode, Dialog progressDialog) {
        this.task = task;
        this.typeCode = typeCode;

        this.dialog = progressDialog;
    }

    @Override
    public void onClick(View v) {

        final HashMap<String, Object> params = new HashMap<>();
        final String event;
        // Forced and optional updates report under different event names and parameter keys, and
        // each carries the same typeCode value.
        if (task.info.isForced()) {
            params.put(StringDecoder.decode(new byte[]{}, 0x20), typeCode);
            event = StringDecoder.decode(new byte[]{}, 0xcb);
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 0x39), typeCode);
            event = StringDecoder2.decode(new byte[]{}, 0x73);
        }

        EventTracker.trackEvent(event, params);

        // This is skipped when the owner has no cache manager; the dialog is dismissed either way.
        if (task.owner.cacheManager != null) task.owner.cacheManager.save(task.info.getUrl());
        dialog.dismiss();

    }

}
