package cache;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

/**
 * An intercepted response whose body may have been read for a check: cachedData then holds it,
 * and getData answers with it.
 */
public final class InterceptedResponse extends WebResourceResponse {
    public final WebResourceResponse response;
    public InputStream cachedData;

    private InterceptedResponse(WebResourceResponse r) {
        super(r.getMimeType(), r.getEncoding(), r.getStatusCode(), r.getReasonPhrase(), r.getResponseHeaders(), r.getData());
        this.response = r;
    }

    public static InterceptedResponse wrap(WebResourceResponse r) {
        return r == null ? null : new InterceptedResponse(r);
    }

    @Override
    public InputStream getData() {
        return cachedData != null ? cachedData : super.getData();
    }
}
