/*
 * Routes each download the web view starts to one handler, tested in order so the first match
 * wins: blob URLs are read back inside the page by injected script, images and APK files go to
 * their own runnables on the owner's I/O executor, and anything else becomes a generic file
 * download. Only the APK path touches the UI directly, showing a progress dialog before its work
 * is queued.
 */
package app.web;

import android.app.ProgressDialog;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.util.concurrent.Executor;

/**
 *  Handles downloads started in the web view: blobs, images, APK files and other files.
 */
public final class DownloadHandler implements DownloadListener {

    public final BaseWebActivity owner;

    public DownloadHandler(BaseWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
                                      String contentDisposition,
                                      String mimeType, long contentLength) {

        Executor ioExecutor = owner.ioExecutor;
        // The lowercased copy makes the data:image, data: and .apk tests case-insensitive, while
        // the blob: test uses the original url and is case-sensitive.
        String lowerCaseUrl = url.toLowerCase();
        String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
        if (url.startsWith("blob:")) {
            // Java Script code to convert blob to base64
            final String jsCode = "(function() {"
                    + "  fetch('" + url + "')"
                    + "    .then(response => response.blob())"
                    + "    .then(blob => {"
                    + "      const reader = new FileReader();"
                    + "      reader.onload = function() {"
                    + "        window.Android.receiveBase64FromBlob(reader.result);"
                    + "      };"
                    + "      reader.readAsDataURL(blob);"
                    + "    })"
                    + "    .catch(err => window.Android.receiveBase64FromBlob(err.message));"
                    + "})()";
            // The script hands receiveBase64FromBlob a data URL on success or the error message on
            // failure, so the receiver gets a string either way.
            owner.webView.evaluateJavascript(jsCode, null);
        } else if (lowerCaseUrl.startsWith("data:image")
                || (mimeType != null && mimeType.startsWith("image/"))) {
            if (lowerCaseUrl.startsWith("data:")) {
                ioExecutor.execute(new ActionRunnable(owner, url, 2));
            } else {
                ioExecutor.execute(new ActionRunnable(owner, url, 3));
            }
        } else if (lowerCaseUrl.endsWith(".apk")) {
            // The progress dialog is set to this Activity as a window token.
            ProgressDialog dialog = new ProgressDialog(owner);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgressNumberFormat("%1d MB / %2d MB"); // Number of megabytes so far retrieved / Total number of megabytes
            dialog.setCancelable(false);
            dialog.show();
            ioExecutor.execute(new ApkDownloadRunnable(owner, dialog, url, 12));
        } else {
            // Only this branch uses the filename guessed from the URL, Content-Disposition and
            // MIME type.
            ioExecutor.execute(new FileDownloadRunnable(owner, url, filename, 0));
        }
    }
}
