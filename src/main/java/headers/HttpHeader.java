package headers;

import java.util.HashMap;

/** One response header, as the header map that WebResourceResponse takes. */
public final class HttpHeader extends HashMap<String, String> {
    public HttpHeader(String name, String value) {
        put(name, value);
    }
}
