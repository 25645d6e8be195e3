/*
 * Gives page JavaScript a googleLogin method that logs the call and passes the options string to
 * BaseWebActivity.requestGoogleCredential. Any exception is logged instead of being thrown back
 * into the page.
 */
package app.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

import prod.apptest.com.js.AndroidJsBridge;

public final class GoogleLoginBridge extends AndroidJsBridge {
    public final BaseWebActivity browser;

    public GoogleLoginBridge(BaseWebActivity browser, BaseWebActivity androidActivity) {
        // The base bridge gets androidActivity, while the credential request uses browser; callers
        // decide whether these are the same object.
        super(androidActivity);
        this.browser = browser;
    }

    @JavascriptInterface
    public void googleLogin(String options) {
        Log.d("window.Android", "call: window.Android.googleLogin(\'" + options + "\')");

        try {
            BaseWebActivity.requestGoogleCredential(browser, options);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.googleLogin failure", e);
        }

    }
}
