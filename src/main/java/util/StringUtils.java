package util;

import kotlin.ResultKt;

/**
 * Null-safe string checks, and the checks of a coroutine's raw result.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean contains(CharSequence s, CharSequence part) {
        return s != null && part != null && s.toString().contains(part);
    }

    // A line or id that is missing, empty or "NA" (not available).
    public static boolean isEmptyId(String id) {
        return isEmpty(id) || "NA".equals(id);
    }

    // Throws the exception held by a failure result.
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        throwOnFailure(result);
    }

    // The failure result that carries an exception.
    public static Object failure(Throwable e) {
        return ResultKt.createFailure(e);
    }
}
