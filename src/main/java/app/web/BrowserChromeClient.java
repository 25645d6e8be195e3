/*
 * Handles the main WebView's browser-chrome callbacks for a BaseWebActivity: popup windows,
 * JavaScript alerts, fullscreen custom views, file choosers and load progress. The class reads and
 * writes state kept on the activity (customView, customViewCallback, isPageReady,
 * filePathCallback), so onShowCustomView and onHideCustomView must stay paired around that state.
 * A fully loaded page turns images back on and schedules a delayed action while the page is not
 * yet ready. When an Adjust token other than "0" is set, it also requests the Google advertising
 * id.
 */
package app.web;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import actions.ActionRunnable;
import ads.GoogleAdIdListener;
import logging.ErrorLogger;
import popup.PopupWebViewClient;

import com.adjust.sdk.Adjust;

import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;

public final class BrowserChromeClient extends WebChromeClient {
    public final BaseWebActivity activity;

    public BrowserChromeClient(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // Each new-window request gets a fresh WebView handed back through the WebViewTransport in
        // the message; sendToTarget must follow setWebView or the opener never receives the
        // window, and returning true tells WebView the window was created.
        WebView popupWebView = new WebView(this.activity);
        popupWebView.setWebViewClient(new PopupWebViewClient(this, 1));
        ((WebView.WebViewTransport) message.obj).setWebView(popupWebView);
        message.sendToTarget();
        return true;
    }

    @Override
    public final void onHideCustomView() {
        BaseWebActivity baseWebActivity = this.activity;
        // The main WebView is made visible first, so it reappears even when no custom view is
        // attached and the method returns early.
        baseWebActivity.webView.setVisibility(0);
        if (baseWebActivity.customView == null) {
            return;
        }
        baseWebActivity.webContainer.setVisibility(8);
        baseWebActivity.webContainer.removeView(baseWebActivity.customView);
        // WebView is told the custom view is gone before the field is cleared; a null customView
        // is what lets the next onShowCustomView attach a new view.
        baseWebActivity.customViewCallback.onCustomViewHidden();
        baseWebActivity.customView = null;
        super.onHideCustomView();
        // Goes back to portrait after the landscape mode set in onShowCustomView.
        baseWebActivity.setRequestedOrientation(1);
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(message);
        DialogDismissListener dialogDismissListener = new DialogDismissListener(1);
        Context context = this.activity;
        builder.setPositiveButton(context.getText(R.string.ok), dialogDismissListener);
        builder.create().show();
        // The JS result is cancelled at once rather than when the dialog is dismissed, so the page
        // script carries on while the dialog is still on screen.
        jsResult.cancel();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        ErrorLogger.log("webview onProgressChanged: " + progress);
        // Only a complete load of 100 runs the steps below; smaller values are only logged.
        if (progress >= 100) {
            BaseWebActivity baseWebActivity = this.activity;
            baseWebActivity.webSettings.setBlockNetworkImage(false);
            if (!baseWebActivity.webSettings.getLoadsImagesAutomatically()) {
                baseWebActivity.webSettings.setLoadsImagesAutomatically(true);
            }
            baseWebActivity.webView.setLayerType(2, null);
            boolean isSplashEnabled = baseWebActivity.isSplashEnabled();
            // With the splash enabled the delayed action runs after 500 ms, otherwise after 10000
            // ms.
            int delay = isSplashEnabled ? 500 : 10000;
            // Passes true while the page is not yet ready, and the delayed action is only
            // scheduled in that case.
            baseWebActivity.onFullscreenChanged(!baseWebActivity.isPageReady);
            if (!baseWebActivity.isPageReady) {
                new Handler().postDelayed(new ActionRunnable(this, 25), delay);
            }
            // A token of "0" turns off the advertising-id lookup.
            if (!"0".equals(AppTestApp.adjustAppToken)) {
                Adjust.getGoogleAdId(baseWebActivity, new GoogleAdIdListener(this, 20));
            }
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        boolean matches = this.activity.webView.getUrl().matches(".*/m/lotto.*?-h5/.*");
        // Custom views are refused on URLs matching the lotto -h5 pattern and when login is not
        // enabled; WebView is told at once that the view is hidden.
        if (matches || !this.activity.isLoginEnabled()) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        // Landscape and the fullscreen window flag are set before the duplicate check, so a second
        // request while a view is attached still switches the window before it is refused.
        this.activity.setRequestedOrientation(0);
        this.activity.getWindow().setFlags(1024, 1024);
        BaseWebActivity baseWebActivity = this.activity;
        View currentView = baseWebActivity.customView;
        if (currentView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        baseWebActivity.customView = view;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bar areas, so the custom view is sized to the whole
        // physical display.
        baseWebActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        baseWebActivity.webContainer.addView(baseWebActivity.customView, new ViewGroup.LayoutParams(widthPixels, heightPixels));
        baseWebActivity.customViewCallback = customViewCallback;
        baseWebActivity.webView.setVisibility(8);
        baseWebActivity.webContainer.setVisibility(0);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.i("test", "openFileChooser 4:" + valueCallback.toString());
        BaseWebActivity baseWebActivity = this.activity;
        // The callback is stored on the activity before uploadPicture starts; returning true tells
        // WebView that the chooser request is being handled and the callback will be answered.
        baseWebActivity.filePathCallback = valueCallback;
        baseWebActivity.uploadPicture();
        return true;
    }
}
