// Stand-in for the OpenInstall install-attribution SDK: hands on the install data that a test or the start set here.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    public static AppData installData = new AppData("", "{}");
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static void getInstall(AppInstallListener listener) {
        Exception error = initialized ? null : new IllegalStateException("OpenInstall is not initialized");
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(error == null ? installData : null, error));
    }
}
