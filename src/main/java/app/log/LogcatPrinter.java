/*
 * Writes log messages to Android logcat, filtering by tag. A static whitelist shared by all
 * instances, the forceLog flag and Log.isLoggable checks on a global tag and the message tag
 * decide whether a line is written. When the global tag is loggable, the caller's class, method
 * and line number are prepended to the message. Written tags carry a fixed prefix.
 */
package app.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.protect.strings.codec.decoder.StringDecoder2;
import app.protect.strings.codec.decoder.StringDecryptor;

public class LogcatPrinter implements LogPrinter {

    /**
     * Only the keys matter; values are empty. Being static, the set is shared by every instance.
     */
    public static HashMap<String, String> tags = new HashMap<>();
    /**
     * Defaults to true, so every non-empty tag is logged until setForceLog(false) turns filtering
     * on.
     */
    public boolean forceLog = true;
    public String prefix = StringDecoder2.decode(new byte[]{}, 124);
    public String globalTag = StringDecoder2.decode(new byte[]{}, 118);

    /**
     * A null or empty list is ignored; duplicate tags just overwrite the same key.
     */
    public static void addTags(List<String> needShowTags) {
        if (needShowTags != null && needShowTags.size() > 0) {
            for (int i = 0; i < needShowTags.size(); i++) {
                tags.put(needShowTags.get(i), "");
            }
        }
    }

    public void setForceLog(boolean forceLog) {
        this.forceLog = forceLog;
    }

    @Override
    public void print(int level, String tag, String message, Throwable th) {
        if (TextUtils.isEmpty(tag)) return;
        // On API 25 and below, tags longer than 23 bytes are replaced.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            if (tag.getBytes().length > 23) {
                tag = StringDecryptor.decode(new byte[]{}, 27);
            }
        }
        boolean globalLog = Log.isLoggable(globalTag, level);
        boolean showLog = Log.isLoggable(tag, level);
        // A whitelisted tag is always written; any other tag needs forceLog, the global tag or its
        // own tag to be loggable at this level.
        if (tags != null && !tags.containsKey(tag)) {
            if (!forceLog && !globalLog && !showLog) {
                return;
            }
        }

        if (globalLog) {
            // Depth 5 assumes the call arrives through Logger.print; a different call chain
            // reports a different frame.
            StackTraceElement targetStackTraceElement = Thread.currentThread().getStackTrace()[5];
            String fileName = targetStackTraceElement.getClassName();
            String methodName = targetStackTraceElement.getMethodName();
            int lineNumber = targetStackTraceElement.getLineNumber();
            String separator = StringDecoder2.decode(new byte[]{}, 123);
            // Keeps the text after the last separator; if the separator is absent, lastIndexOf
            // gives -1 and the substring starts at separator.length() - 1.
            String className = fileName.substring(fileName.lastIndexOf(separator) + separator.length());
            message = className + StringDecryptor.decode(new byte[]{}, 144) + methodName + StringDecryptor.decode(new byte[]{}, 52) + lineNumber + StringDecoder2.decode(new byte[]{}, 53) + message;
        }
        // The prefix is added after filtering, so isLoggable and the whitelist see the unprefixed
        // tag.
        tag = prefix + tag;
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message, th);
                break;
            case Log.DEBUG:
                Log.d(tag, message, th);
                break;
            case Log.INFO:
                Log.i(tag, message, th);
                break;
            case Log.WARN:
                Log.w(tag, message, th);
                break;
            case Log.ERROR:
                Log.e(tag, message, th);
                break;
            // Unknown levels are written at info and the throwable is dropped.
            default:
                Log.i(tag, message);
                break;
        }
    }
}
