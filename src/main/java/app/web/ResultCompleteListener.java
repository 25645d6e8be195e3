/*
 * Sends the outcome of a Play services Task to the page through browser.callJsCallback. A failed
 * task sends "Failure: " followed by its exception, and a successful one sends the value field of
 * its TaskResult. Modes 0, 1 and every other value follow the same path.
 */
package app.web;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tokenresult.TaskResult;

public final class ResultCompleteListener implements OnCompleteListener {
    public final BaseWebActivity browser;
    public final Task task;
    public final int mode;

    public ResultCompleteListener(BaseWebActivity browser, Task task, int mode) {
        this.mode = mode;
        this.browser = browser;
        this.task = task;
    }

    @Override
    public final void onComplete(Task it) {
        int mode = this.mode;
        Task task = this.task;
        BaseWebActivity browser = this.browser;
        // isSuccessful is false both for a task that failed and for one that has not completed
        // yet, so both cases send the failure text.
        if (!task.isSuccessful()) {
            browser.callJsCallback("Failure: " + task.getException());
            return;
        }
            switch (mode) {
                case 0: {
                    // Reads the stored task rather than the completed one passed in; its result
                    // must be a TaskResult.
                    browser.callJsCallback(((TaskResult) task.getResult()).value);
                    return;
                }
                case 1: {
                    browser.callJsCallback(((TaskResult) task.getResult()).value);
                    return;
                }
                default: {
                    browser.callJsCallback(((TaskResult) task.getResult()).value);
                }
            }
    }
}
