// Stand-in for the Adjust attribution SDK: answers with the ids that a test or the start set here.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Adjust {
    public static String googleAdId;
    public static String adid;

    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGoogleAdIdRead(googleAdId));
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(adid);
    }
}
