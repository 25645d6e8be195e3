/*
 * Opens the system app-details settings screen for this app's package when a dialog button is
 * clicked, whichever button it is.
 */
package app.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseWebActivity activity;

    public OpenSettingsClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The intent is started from the activity, but it gets NEW_TASK so that Settings opens in
        // its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String packageName = this.activity.getPackageName();
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:<name>" URI, and null leaves out
        // the fragment.
        intent.setData(Uri.fromParts("package", packageName, (String)null));
        this.activity.startActivity(intent);
    }
}
