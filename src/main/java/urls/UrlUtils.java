package urls;

import android.net.Uri;

public final class UrlUtils {
    /** The URL's host, with its port when withPort is set; "" when it has none. */
    public static String getHost(String url, boolean withPort) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) return "";
        return withPort && uri.getPort() != -1 ? host + ":" + uri.getPort() : host;
    }
}
