// Stand-in for the Google ID library's GoogleIdTokenParsingException: a credential that could not be read.
package com.google.android.libraries.identity.googleid;

public class GoogleIdTokenParsingException extends Exception {

    public GoogleIdTokenParsingException(String message) {
        super(message);
    }

    public GoogleIdTokenParsingException(Throwable cause) {
        super(cause);
    }
}
