package app.ui.dialog.update;

import android.app.Activity;
import android.widget.TextView;

/** Runs a delayed update check: the dialog is shown now. */
public class UpdateScheduler {
    public static void scheduleUpdate(UpdateChecker owner, Activity activity, UpdateInfo info, TextView titleView) {
        if (activity.isFinishing()) return;
        new UpdateDialogTask(owner, true, activity, owner.config).run();
    }
}
