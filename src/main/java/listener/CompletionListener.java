/*
 * Finishes a string task by running the page's named JavaScript callback: with the task's result
 * on success, or with "Failure: " followed by the exception message otherwise.
 */
package listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.web.BaseWebActivity;

/**
 * Hands the FCM token, or the failure, to the page's callback.
 */
public final class CompletionListener implements OnCompleteListener<String> {

    public final int mode;
    public final BaseWebActivity activity;
    public final String callback;

    public CompletionListener(int mode, BaseWebActivity activity, String callback) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            activity.runJsCallback(task.getResult(), callback);
        } else {
            // String concatenation turns a null message into "Failure: null".
            activity.runJsCallback("Failure: " + task.getException().getMessage(), callback);
        }
    }
}
