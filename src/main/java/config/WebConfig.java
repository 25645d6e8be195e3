package config;

/**
 * The web view's settings that do not depend on the page.
 */
public final class WebConfig {
    public static String userAgent = "Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE
            + "; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36 AppTest";
}
