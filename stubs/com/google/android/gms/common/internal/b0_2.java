// Stand-in for Google Play services Preconditions (shrunk b0_2): argument checks, and a Status turned into an ApiException.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class b0_2 {

    public static <T> T g(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String d(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static void a(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static ApiException k(Status status) {
        return new ApiException(status);
    }
}
