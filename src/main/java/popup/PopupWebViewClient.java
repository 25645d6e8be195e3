package popup;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.BrowserChromeClient;

/** A popup window's first URL opens in the main web view, and the popup goes away. */
public final class PopupWebViewClient extends WebViewClient {
    public final BrowserChromeClient client;
    public final int mode;

    public PopupWebViewClient(BrowserChromeClient client, int mode) {
        this.client = client;
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        client.activity.webView.loadUrl(request.getUrl().toString());
        view.destroy();
        return true;
    }
}
