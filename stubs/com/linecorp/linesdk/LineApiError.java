// Stand-in for LINE SDK LineApiError: the message of a failed login.
package com.linecorp.linesdk;

public final class LineApiError {
    public final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
