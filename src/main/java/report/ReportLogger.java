package report;

import android.util.Log;

/**
 * Records the events worth reporting (lines that failed, retries) in the log.
 */
public final class ReportLogger {
    private static final String TAG = "AppTestReport";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }
}
