/*
 * Runs one of several save actions for the web activity, chosen by mode, with text as its input.
 * Mode 0 decodes Base64 text from a data URL into UTF-8 and writes it as a timestamped .txt file
 * in the public Downloads folder. It then asks the media scanner to index the file and posts a
 * success or failure toast through ToastRunnable on the UI thread. Modes 1 to 3 hand text to the
 * activity's image helpers, and any other mode picks a helper by checking whether text is a valid
 * URL.
 */
package app.web;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.ErrorLogger;

/**
 * Each instance carries one task: mode selects the action and text is its input, both fixed at
 * construction, so a new instance is needed per request.
 */
public final class ActionRunnable implements Runnable {
    public final BaseWebActivity browser;
    public final String text;
    public final int mode;

    public ActionRunnable(BaseWebActivity browser, String text, int mode) {
        this.mode = mode;
        this.browser = browser;
        this.text = text;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String text = this.text;
        BaseWebActivity browser = this.browser;
        switch (mode) {
            case 0: {
                // Below API 29 writing to the public Downloads folder needs the storage permission
                if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(browser, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {

                        // The prefix is removed only when it starts the string, so bare Base64
                        // also works; for example "data:text/plain;base64,aGk=" becomes "aGk=",
                        // which decodes to "hi".
                        text = text.replaceFirst("^data:text/plain;base64,", "");
                        byte[] data = Base64.decode(text, Base64.DEFAULT);
                        String textContent = new String(data, StandardCharsets.UTF_8);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        String timeStamp = sdf.format(new Date());
                        String fileName = "text_" + timeStamp + ".txt";

                        // The result of mkdirs is not checked; if the folder still cannot be used,
                        // the FileWriter below throws and the catch block reports the failure.
                        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        if (!directory.exists()) directory.mkdirs();
                        File file = new File(directory, fileName);

                        // Try-with-resources closes and flushes the writer before the scan below,
                        // so the media scanner sees the finished file; FileWriter uses the
                        // platform default charset, which is UTF-8 on Android.
                        try (BufferedWriter writer = new BufferedWriter(new java.io.FileWriter(file))) {
                            writer.write(textContent);
                        }

                        String[] paths = new String[]{file.getAbsolutePath()};
                        String[] mimeTypes = new String[]{"text/plain"};
                        MediaScannerConnection.scanFile(browser, paths, mimeTypes, null);

                        // Toasts are posted with runOnUiThread because this runnable can run on a
                        // worker thread such as browser.ioExecutor.
                        browser.runOnUiThread(new ToastRunnable(browser, 0));
                        String savedFilePath = file.getAbsolutePath();

                    } catch (Exception e) {
                        // Every failure ends here, including malformed Base64, which makes
                        // Base64.decode throw IllegalArgumentException, and file errors; each one
                        // is logged and shows the failure toast.
                        ErrorLogger.log("DownloadTextFileFailed", e);
                        browser.runOnUiThread(new ToastRunnable(browser, 1));
                    }
                } else {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    int requestCode = 1001;
                    // No file is written on this path; the activity's permission result callback
                    // receives request code 1001.
                    ActivityCompat.requestPermissions(browser, permissions, requestCode);
                }

                return;
            }

            case 1: {
                // Modes 1 and 2 behave the same way.
                browser.saveBase64Image(text);
                return;
            }
            case 2: {
                browser.saveBase64Image(text);
                return;
            }
            case 3: {
                browser.url2bitmap(text);
                return;
            }
            default: {
                // The default branch also covers mode 4, which DialogClickListener uses. A valid
                // URL is converted with url2bitmap, and any other text is treated as Base64 image
                // data.
                if (!URLUtil.isValidUrl(text)) browser.saveBase64Image(text);
                else browser.url2bitmap(text);
            }
        }
    }
}
