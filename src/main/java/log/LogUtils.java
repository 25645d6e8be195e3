/*
 * Writes an error message and its throwable to logcat under the AppTest tag.
 */
package log;

import android.util.Log;

public final class LogUtils {
    public static void e(String message, Throwable e) {
        Log.e("AppTest", message, e);
    }
}
