// Stand-in for androidx.appcompat AppCompatActivity: a framework Activity whose registerForActivityResult
// runs through startActivityForResult and requestPermissions.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {
    private static final int FIRST_REQUEST_CODE = 0xF000;
    private final List<ActivityResultCallback> callbacks = new ArrayList<>();

    /**
     * androidx takes request codes from its ActivityResultRegistry and throws if registration
     * comes after the activity started. This stub numbers codes from 0xF000 in order, has no such
     * check, and starts an activity for any contract but RequestPermission.
     */
    @SuppressWarnings("unchecked")
    public ActivityResultLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        int requestCode = FIRST_REQUEST_CODE + callbacks.size();
        callbacks.add(callback);
        return new ActivityResultLauncher<Object>() {
            @Override
            public void launch(Object input) {
                if (contract instanceof ActivityResultContracts.RequestPermission) {
                    requestPermissions(new String[]{(String) input}, requestCode);
                } else {
                    startActivityForResult((Intent) input, requestCode);
                }
            }
        };
    }

    private ActivityResultCallback callbackFor(int requestCode) {
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < callbacks.size() ? callbacks.get(index) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback = callbackFor(requestCode);
        if (callback != null) callback.onActivityResult(new ActivityResult(resultCode, data));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ActivityResultCallback callback = callbackFor(requestCode);
        if (callback != null) {
            callback.onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
