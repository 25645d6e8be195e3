/*
 * Loads pages for BaseWebActivity: it times each load, marks the page ready when the start URL
 * fails, keeps http(s) links in the WebView and sends other schemes to an external app. It also
 * decides, request by request, where resources come from. With offline mode on and a request on
 * the start URL's host, files listed in offlineAssets are served from the app's offline assets,
 * and other requests go through the shared cache interceptor. The /m/index.html page is buffered
 * and checked for marker strings. If that page is blank, fails or has no marker, it is reported,
 * added through addBlackLine and returned as null, so WebView fetches it itself.
 */
package app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Objects;

import cache.InterceptedResponse;
import headers.HttpHeader;
import logging.ErrorLogger;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.webview.WebViewCacheInterceptorInst;
import report.ReportLogger;
import util.StringUtils;
import urls.UrlUtils;

public final class OfflineWebViewClient extends WebViewClient {
    public final BaseWebActivity activity;
    public final boolean offlineEnabled;

    public OfflineWebViewClient(BaseWebActivity baseWebActivity, boolean offlineEnabled) {
        this.activity = baseWebActivity;
        this.offlineEnabled = offlineEnabled;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The elapsed time is counted from startTimeMillis, which onPageStarted sets, so it is
        // only meaningful after a matching start.
        ErrorLogger.logFormat("onPageFinished url={} ({}ms)", url, Long.valueOf(System.currentTimeMillis() - this.activity.startTimeMillis));
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are allowed on the main WebView after every finished page; the
        // getCookie result is not used.
        cookieManager.setAcceptThirdPartyCookies(this.activity.webView, true);
        cookieManager.getCookie(url);
        // -1 is the unspecified orientation, which releases any orientation lock set earlier.
        this.activity.setRequestedOrientation(-1);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.activity.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        String message = "onReceivedError: " + failingUrl + " " + errorCode + " " + description;
        ErrorLogger.log(message);
        // Only network-level failures, whose description starts with net::, are reported and set
        // isPageReady; other errors are only logged.
        if (StringUtils.isNotEmpty(description) && description.startsWith("net::")) {
            ReportLogger.report(message);
            this.activity.isPageReady = true;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        String uri = webResourceRequest.getUrl().toString();
        String message = "onReceivedHttpError: " + uri + " " + webResourceResponse.getStatusCode();
        ErrorLogger.log(message);
        int statusCode = webResourceResponse.getStatusCode();
        // Only a 404 or 500 on the exact start URL counts; for example, a 500 on an image or a 403
        // on the start URL is only logged.
        if (Objects.equals(uri, this.activity.startUrl) && (404 == statusCode || 500 == statusCode)) {
            ReportLogger.report(message);
            this.activity.isPageReady = true;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Every SSL error cancels the request, so content with a certificate problem is not shown.
        sslErrorHandler.cancel();
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Delegates to the String overload so both callback forms share one interception rule.
        return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        // http and https links are loaded in this WebView, and returning true stops WebView's own
        // handling.
        if (uri.startsWith("http")) {
            webView.loadUrl(uri);
            return true;
        } else {
            try {
                // Other schemes are offered to an external app in a new task; if none can take it
                // the exception is ignored, and the current load is stopped either way.
                Intent intent = new Intent("android.intent.action.VIEW", webResourceRequest.getUrl());
                intent.addFlags(268435456);
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
            webView.stopLoading();
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Returning null lets WebView fetch the resource itself, which happens whenever offline
        // mode is off or the URL is empty.
        if (!this.offlineEnabled || StringUtils.isEmpty(url)) {
            return null;
        }
        BaseWebActivity webActivity = this.activity;
        // samePage is true only when a start URL exists and its host, taken with getHost(...,
        // true), equals the request's host taken the same way.
        boolean samePage = StringUtils.isNotEmpty(webActivity.startUrl) && UrlUtils.getHost(webActivity.startUrl, true).equals(UrlUtils.getHost(url, true));
        // Requests to other hosts, and any start URL whose host from getHost(..., false) begins
        // with 192., 127. or 10., are left to WebView. With an empty start URL the first test does
        // not apply, so requests can still reach the asset and interceptor steps but skip the page
        // check.
        if ((StringUtils.isNotEmpty(webActivity.startUrl) && !samePage) || UrlUtils.getHost(webActivity.startUrl, false).matches("(192|127|10)\\..*")) {
            return null;
        }
        int lastIndexOf = url.lastIndexOf("/");
        if (webActivity.isPermissionRequired() && lastIndexOf != -1) {
            String fileName = url.substring(lastIndexOf + 1);
            if (BaseWebActivity.offlineAssets.contains(fileName)) {
                // The MIME type comes from the extension: .js becomes application/x-javascript,
                // .css becomes text/css and anything else becomes text/html, all declared as
                // UTF-8.
                String mimeType = fileName.endsWith(".js") ? "application/x-javascript" : fileName.endsWith(".css") ? "text/css" : "text/html";
                try {
                    InputStream open = webActivity.getAssets().open("offline/".concat(fileName));
                    ErrorLogger.info("Use offline resource for: ".concat(url));
                    // The header lets pages from any origin read the asset.
                    HttpHeader httpHeader = new HttpHeader("Access-Control-Allow-Origin", "*");
                    return new WebResourceResponse(mimeType, StandardCharsets.UTF_8.name(), 200, "OK", httpHeader, open);
                } catch (IOException e) {
                    // If the asset cannot be opened, the error is logged and the request falls
                    // through to the cache interceptor.
                    ErrorLogger.error("Use offline resource", e);
                }
            }
        }
        InputStream inputStream = null;
        // intercepted may be null; for the main page that case is treated as a blank response
        // below.
        InterceptedResponse intercepted = InterceptedResponse.wrap(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
        // Resources from other hosts are returned as the interceptor gave them, without the page
        // check.
        if (!samePage) {
            return intercepted;
        }
        // The main page is checked before it is handed to the WebView
        if (!AppTestApp.skipPageCheck && url.contains("/m/index.html")) {
            if (intercepted == null) {
                webActivity.isPageReady = true;
                ReportLogger.report(MessageFormat.format("addBlackLine: {0} reason: response blank", url));
                AppTestApp.addBlackLine(url);
                return null;
            } else if (intercepted.response.getStatusCode() / 100 == 2 || intercepted.response.getStatusCode() == 304) {
                if (intercepted.response.getData() != null) {
                    // Buffer the body so it can be both inspected and returned
                    try {
                        InputStream data = intercepted.response.getData();
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = data.read(buffer);
                                    if (read <= -1) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                                byteArrayOutputStream.flush();
                                // The original body has already been read, so two separate streams
                                // are built from the buffered bytes: one is kept in cachedData on
                                // the wrapper, and one is read for the marker check.
                                intercepted.cachedData = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                                inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                            } catch (Throwable th) {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            byteArrayOutputStream.close();
                        } catch (Throwable th3) {
                            if (data != null) {
                                try {
                                    data.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                            }
                            throw th3;
                        }
                        data.close();
                    } catch (IOException e2) {
                        // A read failure leaves no copy of the body to check.
                        inputStream = null;
                    }
                }
                String html = inputStream2String(inputStream);
                // The page passes if it contains any one of the three marker strings; otherwise it
                // is reported, added through addBlackLine and returned as null.
                if (!(StringUtils.contains(html, "\"root\"") || StringUtils.contains(html, "acmeplay") || StringUtils.contains(html, "\"brand=\""))) {
                    webActivity.isPageReady = true;
                    ReportLogger.report(MessageFormat.format("addBlackLine: {0} reason: html not contain keyword", url));
                    AppTestApp.addBlackLine(url);
                    return null;
                }
            } else {
                // Any other status, for example 404, is reported with its code and added through
                // addBlackLine.
                webActivity.isPageReady = true;
                ReportLogger.report(MessageFormat.format("addBlackLine: {0} reason: http status={1}", url, Integer.valueOf(intercepted.response.getStatusCode())));
                AppTestApp.addBlackLine(url);
                return null;
            }
        }
        return intercepted;
    }

    /**
     * Decodes the stream as UTF-8 one character at a time and returns null for a null stream or
     * any IOException. The stream is closed on every path, and close errors are ignored.
     */
    private static String inputStream2String(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            while (true) {
                try {
                    int read = reader.read();
                    if (read == -1) {
                        break;
                    }
                    sb.append((char) read);
                } catch (Throwable th) {
                    try {
                        reader.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            reader.close();
        } catch (IOException e) {
            try {
                inputStream.close();
            } catch (Exception e2) {
            }
            return null;
        } catch (Throwable th3) {
            try {
                inputStream.close();
            } catch (Exception e2) {
            }
            throw th3;
        }
        try {
            inputStream.close();
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
