package app.ui.dialog.update;

public class DelayedUpdateTask implements Runnable {

    public final UpdateDialogTask      task;

    public DelayedUpdateTask(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpdateActivity.scheduleUpdate(task.owner, task.activity, task.info, task.titleView);
    }

}
