package bd;

import java.util.UUID;

import prod.apptest.com.AppTestApp;

/** The install's track id (seed), made once and kept in the app's preferences. */
public final class TrackIdHelper {
    private static final String KEY = "track_id";
    public static String seed;

    public TrackIdHelper(android.app.Activity activity) {
        if (seed == null) {
            seed = AppTestApp.instance.prefs.getString(KEY, null);
            if (seed == null) {
                seed = UUID.randomUUID().toString().replace("-", "");
                AppTestApp.instance.prefs.edit().putString(KEY, seed).apply();
            }
        }
    }
}
