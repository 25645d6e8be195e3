/*
 * Runs either a file download or a JavaScript callback, chosen by mode. In mode 0, target is a URL
 * fetched with GET and payload is the name of the file to save. A body from an HTTP 200 response
 * is streamed into Downloads/GenericFiles, and a ToastRunnable with mode 16 or 17 is posted to the
 * UI thread. Any other mode calls window.<target>(payload) in the activity's WebView.
 * isInsideDirectory keeps the written file inside the download folder.
 */
package app.web;

import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloadRunnable implements Runnable {
    public final BaseWebActivity browser;
    public final String target;
    public final String payload;
    public final int mode;

    public FileDownloadRunnable(BaseWebActivity browser, String target, String payload, int mode) {
        this.mode = mode;
        this.browser = browser;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String payload = this.payload;
        String target = this.target;
        BaseWebActivity browser = this.browser;
        switch (mode) {
            case 0: {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;

                try {
                    URL url = new URL(target);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        // A non-200 response returns without any toast, but the finally block
                        // still closes the connection.
                        return;
                    }

                    inputStream = connection.getInputStream();

                    File downloadsDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GenericFiles");
                    if (!downloadsDirectory.exists()) {
                        downloadsDirectory.mkdirs();
                    }

                    File file = new File(downloadsDirectory, payload);
                    // The payload can contain ".." or separators; for example "../x.txt" resolves
                    // outside GenericFiles and is rejected. The exception goes to the catch block
                    // and shows the failure toast.
                    if (!isInsideDirectory(downloadsDirectory, file)) {
                        throw new IOException("Invalid file name: " + payload);
                    }
                    outputStream = new FileOutputStream(file);

                    byte[] buffer = new byte[4096];
                    int bytesRead = 0;
                    // The body is copied in 4 KB chunks until read returns -1 at the end of the
                    // stream.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.flush();

                    browser.runOnUiThread(new ToastRunnable(browser, 16));

                } catch (Exception e) {
                    // Any error reaches this point, such as a malformed URL, a network or file
                    // error, or a rejected file name.
                    browser.runOnUiThread(new ToastRunnable(browser, 17));
                } finally {
                    try {
                        // Each resource is closed only if it was opened; a null value means the
                        // code failed before reaching it.
                        if (inputStream != null) inputStream.close();
                        if (outputStream != null) outputStream.close();
                        if (connection != null) connection.disconnect();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                return;
            }
            default:
                // The payload is passed as a quoted, escaped JavaScript string literal
                String url = "javascript:window." + target + "(" + JSONObject.quote(payload) + ")";
                browser.webView.loadUrl(url);
                return;
        }
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        // The trailing separator stops a sibling folder that shares the prefix from matching; for
        // example "GenericFilesX/a" fails. A payload that resolves to the folder itself, such as
        // ".", also fails.
        String basePath = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

}
