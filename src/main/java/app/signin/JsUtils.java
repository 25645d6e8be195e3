package app.signin;

public final class JsUtils {
    public static String join(String prefix, String script) {
        return prefix + script;
    }

    public static String concat(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
