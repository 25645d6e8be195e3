package imaging;

import android.app.Activity;

/** Holds the activity for the image jobs; kind is the holder's kind. */
public final class ActivityHolder {
    public final int kind;
    public Activity activity;

    public ActivityHolder(int kind) {
        this.kind = kind;
    }
}
