/*
 * Logs at error level the value that evaluateJavascript returns for a script run by
 * EvaluateJsTask.
 */
package app.web;

import android.util.Log;
import android.webkit.ValueCallback;

public final class JsResultLogger implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        Log.e("X5_Activitys ", "callJS onReceiveValue= " + value);
    }
}
