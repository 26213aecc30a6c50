/*
 * Handles the exit choice on the update dialog: it sends a tracking event keyed by whether the
 * update is forced, saves the update URL to the owner's cache if there is one, and then ends the
 * activity and the process.
 */
package app.ui.dialog.update;

import android.view.View;

import com.tracker.EventTracker;

import app.http.client.core.codec.StringDecoder;
import app.http.client.core.codec.StringDecoder2;

import java.util.HashMap;

public class ExitClickListener implements View.OnClickListener {

    public final UpdateDialogTask      task;
    public final int                   typeCode;

    public ExitClickListener(UpdateDialogTask task, int typeCode) {
        this.task = task;
        this.typeCode = typeCode;
    }

    @Override
    public void onClick(View v) {

        final HashMap<String, Object> params = new HashMap<>();
        final String event;
        if (task.info.isForced()) {
            params.put(StringDecoder.decode(new byte[]{}, 0x7f), typeCode);
            event = StringDecoder.decode(new byte[]{}, 0x8a);
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 0x9e), typeCode);
            event = StringDecoder2.decode(new byte[]{}, 0x1c);
        }

        EventTracker.trackEvent(event, params);

        // The save has to come before System.exit, because nothing after that call runs.
        if (task.owner.cacheManager != null) task.owner.cacheManager.save(task.info.getUrl());

        // Leaving the update dialog this way closes the whole app
        task.activity.finish();
        System.exit(0);

    }

}
