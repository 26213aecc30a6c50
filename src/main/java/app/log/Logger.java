/*
 * Singleton front end that hands each message to an optional custom printer and to a
 * LogcatPrinter. The custom printer gets the whole message; logcat gets it split into chunks, and
 * empty messages skip logcat.
 */
package app.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {

    public LogcatPrinter logcatPrinter = new LogcatPrinter();
    public LogPrinter printer;

    /**
     * Volatile so the instance published under the lock is visible to threads reading it outside
     * the lock.
     */
    public static volatile Logger instance;

    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Double-checked locking: the unlocked null check avoids the lock once the instance exists.
     */
    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setForceLog(boolean b) {
        if (logcatPrinter != null) {
            logcatPrinter.setForceLog(b);
        }
    }

    public void addTags(List<String> tags) {
        LogcatPrinter.addTags(tags);
    }

    public void print(int level, String tag, String message, Throwable th) {
        if (printer != null) {
            printer.print(level, tag, message, th);
        }
        if (logcatPrinter != null && !TextUtils.isEmpty(message)) {
            // Long messages are written in chunks of 3000 characters; the last chunk takes the remainder.
            int count = message.length() / 3000;
            if (count >= 1) {
                for (int i = 0; i < count; i++) {
                    // Example: length 7500 gives count 2, chunks [0,3000) and [3000,7500), so the
                    // last chunk can hold up to 5999 characters; lengths below 3000 take the else
                    // branch.
                    String msg = i == count - 1 ? message.substring(i * 3000) : message.substring(i * 3000, (i + 1) * 3000);
                    logcatPrinter.print(level, tag, msg, th);
                }
            } else {
                logcatPrinter.print(level, tag, message, th);
            }
        }
    }
}
