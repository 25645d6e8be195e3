// Stand-in for androidx.activity ActivityResultContracts: asking for one permission, or starting an activity for its result.
package androidx.activity.result.contract;

public final class ActivityResultContracts {

    public static final class RequestPermission extends ActivityResultContract {
    }

    public static final class StartActivityForResult extends ActivityResultContract {
    }
}
