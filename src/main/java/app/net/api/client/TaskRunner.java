package app.net.api.client;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.net.api.client.upload.EventUploader;

/** Uploads the pending report events once a minute while the app runs. */
public class TaskRunner {
    public static final long PERIOD_SECONDS = 60;
    private static TaskRunner instance;
    private ScheduledExecutorService timer;

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public synchronized void startTask() {
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor();
            timer.scheduleAtFixedRate(() -> EventUploader.getInstance().upload(), PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
        }
    }
}
