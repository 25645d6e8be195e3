package androidx.appcompat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The analytics host: the application context a and the main thread's handler f; f() gives the host. */
public final class v_2 {
    public final Context a;
    public final Handler f;

    public v_2(Context context) {
        a = context.getApplicationContext();
        f = new Handler(Looper.getMainLooper());
    }

    public v_2 f() {
        return this;
    }
}
