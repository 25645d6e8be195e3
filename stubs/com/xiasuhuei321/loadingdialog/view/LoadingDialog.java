// Stand-in for xiasuhuei321 LoadingDialog: a framework ProgressDialog with the loading text, a success text that closes it.
package com.xiasuhuei321.loadingdialog.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LoadingDialog {
    private final ProgressDialog dialog;
    private String loadingText;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        dialog.setMessage(text);
        return this;
    }

    public LoadingDialog setLoadStyle(int style) {
        return this;
    }

    public void show() {
        reset();
        dialog.show();
    }

    /** Back to the loading text. */
    public void reset() {
        dialog.setMessage(loadingText);
    }

    /** Shows text, then closes after the given seconds. */
    public void refresh(String text, long seconds) {
        dialog.setMessage(text);
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, seconds * 1000);
    }
}
