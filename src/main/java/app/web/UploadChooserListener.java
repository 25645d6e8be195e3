/*
 * Handles clicks on the owner's chooser dialogs; the mode fixed at construction picks the action,
 * and the index of the clicked button is ignored. Modes 0 and 1 open the system content picker for
 * images or plain text, mode 2 closes the activity, and any other mode obtains a picture. The
 * request codes passed here, 1 for images, 4 for text and 3 for the camera permission, are what
 * the owner's result handlers receive.
 */
package app.web;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import async.CoroutineHelpers;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import imaging.ImageRequest;
import jobs.ImageJob;

/**
 * Class for processing dialog button clicks
 */
public final class UploadChooserListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final BaseWebActivity owner;

    public UploadChooserListener(BaseWebActivity owner, int mode){
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0:
                // select a content from GET_CONTENT
                Intent intent = new Intent("android.intent.action.GET_CONTENT");

                // filter to only show results that can be "opened", such as a
                // file (as opposed to a list of contacts or timezones)
                intent.addCategory("android.intent.category.OPENABLE");

                intent.setType("image/*");
                owner.startActivityForResult(Intent.createChooser(intent,
                        "Image Chooser"),
                        1);
                break;
            case 1:
                final Intent textIntent = new Intent(Intent.ACTION_GET_CONTENT);
                textIntent.setType("text/plain");
                textIntent.addCategory(Intent.CATEGORY_OPENABLE);
                owner.startActivityForResult(textIntent, 4);
                break;
            case 2:
                owner.finish();

                dialog.dismiss();
                break;
            default:
                // A previously downloaded image path takes priority: it is processed by an
                // ImageJob launched in a scope built on Dispatchers.IO instead of opening the
                // camera.
                if (!TextUtils.isEmpty(owner.downloadedImagePath)) {
                    CoroutineHelpers.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                            new ImageJob(new ImageRequest(
                                    owner.downloadedImagePath, owner.activityHelper),
                                    null, 0));
                } else if (ContextCompat.checkSelfPermission(owner,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Otherwise the camera opens only when CAMERA is already granted; if it is
                    // not, permission is requested and this click does nothing more.
                    owner.launchCamera();
                } else {
                    // Request Permission for Camera
                    ActivityCompat.requestPermissions(owner,
                            new String[]{Manifest.permission.CAMERA},
                            3);
                }
        }
    }
}
