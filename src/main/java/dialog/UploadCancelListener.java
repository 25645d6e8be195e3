/*
 * When the file chooser dialog is cancelled, answers the activity's pending file callback with
 * null and then clears it.
 */
package dialog;

import android.content.DialogInterface;

import app.web.BaseWebActivity;

/** A cancelled file chooser answers the page's file callback with null. */
public final class UploadCancelListener implements DialogInterface.OnCancelListener {
    public final BaseWebActivity activity;
    public final int mode;

    public UploadCancelListener(BaseWebActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
            // Clearing the field makes a later cancel do nothing, so the same callback is never
            // answered twice from here.
            activity.filePathCallback = null;
        }
    }
}
