/*
 * When run with permission set to true, launches the activity's result launcher with the
 * POST_NOTIFICATIONS permission name; with false, running it does nothing.
 */
package app.web;

import android.Manifest;

import androidx.activity.result.ActivityResultLauncher;

/** Mode 9: asks for the push permission through the activity's RequestPermission launcher. */
public final class PushPermissionRequest implements Runnable {
    public final BaseWebActivity activity;
    public final boolean permission;
    public final int mode;

    public PushPermissionRequest(BaseWebActivity activity, boolean permission, int mode) {
        this.activity = activity;
        this.permission = permission;
        this.mode = mode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // The launcher field is cast to a launcher that takes a String, because its input is the
        // permission name; the cast is why the unchecked warning is suppressed.
        if (permission) {
            ((ActivityResultLauncher<String>) activity.resultLauncher).launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
