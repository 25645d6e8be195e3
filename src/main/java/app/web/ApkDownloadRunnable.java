package app.web;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Mode 12: downloads an APK with its progress (in MB) on the dialog, then hands the file to the
 * package installer.
 */
public final class ApkDownloadRunnable implements Runnable {
    public final BaseWebActivity owner;
    public final ProgressDialog dialog;
    public final String url;
    public final int mode;

    public ApkDownloadRunnable(BaseWebActivity owner, ProgressDialog dialog, String url, int mode) {
        this.owner = owner;
        this.dialog = dialog;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        File apk = new File(owner.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName(url));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            long total = response.body().contentLength();
            owner.runOnUiThread(() -> dialog.setMax((int) (total / (1024 * 1024))));
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    int mb = (int) (done / (1024 * 1024));
                    owner.runOnUiThread(() -> dialog.setProgress(mb));
                }
            }
            owner.runOnUiThread(() -> {
                dialog.dismiss();
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(FileProvider.getUriForFile(owner, "prod.app_007jltlbf1.com.fileProvider", apk),
                        "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.startActivity(install);
            });
        } catch (Exception e) {
            owner.runOnUiThread(() -> {
                dialog.dismiss();
                new ToastRunnable(owner, 17).run();
            });
        }
    }

    private static String fileName(String url) {
        String path = android.net.Uri.parse(url).getLastPathSegment();
        return path == null || path.isEmpty() ? "download.apk" : path;
    }
}
