package androidx.appcompat.app;

import android.app.Activity;

/** Holds the activity for the image jobs (b); a is the kind. */
public final class f_2 {
    public final int a;
    public Activity b;

    public f_2(int a) {
        this.a = a;
    }
}
