/*
 * Runnable that, when run, passes the task's owner, activity, update info and title view to
 * UpdateScheduler.scheduleUpdate.
 */
package app.ui.dialog.update;

public class DelayedUpdateTask implements Runnable {

    public final UpdateDialogTask      task;

    public DelayedUpdateTask(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpdateScheduler.scheduleUpdate(task.owner, task.activity, task.info, task.titleView);
    }

}
