/*
 * Logs to logcat under the AppTest tag at debug, info or error level. logFormat fills {}
 * placeholders and then logs the result at debug level.
 */
package logging;

import android.util.Log;

/**
 * The app's log: messages and errors go to logcat under one tag.
 */
public final class ErrorLogger {
    private static final String TAG = "AppTest";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    /** Fills each {} in the pattern with the next argument. */
    public static void logFormat(String pattern, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            int at = pattern.indexOf("{}", start);
            // Each argument fills the next {} after the previous one. Once no {} is left, the
            // remaining arguments are dropped, and any {} left unfilled stay as written. For
            // example, "a{}b{}" with the single argument 1 gives "a1b{}".
            if (at < 0) break;
            sb.append(pattern, start, at).append(arg);
            // Skipping both braces makes the next search begin after this placeholder.
            start = at + 2;
        }
        log(sb.append(pattern.substring(start)).toString());
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable e) {
        log(message, e);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
