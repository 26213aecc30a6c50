/*
 * Contract for a log sink taking level, tag, message and optional throwable.
 */
package app.log;

public interface LogPrinter {

    void print(int level, String tag, String message, Throwable th);

}
