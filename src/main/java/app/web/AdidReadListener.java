/*
 * Builds a javascript: URL that dispatches an 'adjust-init' CustomEvent on the page document and
 * loads it in the activity's WebView once Adjust reports its id. The event carries the app token,
 * the GPS advertising id and the Adjust id.
 */
package app.web;

import com.adjust.sdk.OnAdidReadListener;

import prod.apptest.com.AppTestApp;
import util.StringUtils;

public final class AdidReadListener implements OnAdidReadListener {
    public final BrowserChromeClient chromeClient;
    public final String gpsAdid;

    public AdidReadListener(BrowserChromeClient chromeClient, String gpsAdid) {
        this.chromeClient = chromeClient;
        this.gpsAdid = gpsAdid;
    }

    @Override
    public final void onAdidRead(String adid) {
        String appToken = AppTestApp.adjustAppToken;
        // Empty ids are sent as an empty string in the event detail.
        String gpsAdidValue = StringUtils.isEmpty(this.gpsAdid) ? "" : this.gpsAdid;
        String adidValue = StringUtils.isEmpty(adid) ? "" : adid;
        String script = "javascript:(function() { var e = new CustomEvent('adjust-init',{detail:{ad_app_token:'" + appToken + "',gps_adid:'" + gpsAdidValue + "',ad_id:'" + adidValue + "'}}); document.dispatchEvent(e)})()";
        chromeClient.activity.webView.loadUrl(script);
    }
}
