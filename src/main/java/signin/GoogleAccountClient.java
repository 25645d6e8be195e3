package signin;

import android.content.Context;
import android.content.pm.PackageManager;

import apierrors.ExceptionMapper;

/**
 * Client of the Google sign-in API, bound to its options.
 */
public final class GoogleAccountClient {

    public final Context applicationContext;
    public final Object apiOptions;

    public GoogleAccountClient(Context context, String api, Object apiOptions, ExceptionMapper mapper) {
        this.applicationContext = context.getApplicationContext();
        this.apiOptions = apiOptions;
    }

    /**
     * 4: Play services signs in; 3: no Play services, the fallback sign-in; 2: Play services is
     * disabled, no implementation.
     */
    public int implementationMode() {
        try {
            return applicationContext.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled ? 4 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 3;
        }
    }
}
