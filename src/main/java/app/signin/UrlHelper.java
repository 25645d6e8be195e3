package app.signin;

public final class UrlHelper {
    /** Appends path to link with exactly one slash between them. */
    public static String appendPath(String link, String path) {
        String base = link.endsWith("/") ? link.substring(0, link.length() - 1) : link;
        return base + (path.startsWith("/") ? path : "/" + path);
    }
}
