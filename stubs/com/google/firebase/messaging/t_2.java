// Stand-in for the shrunk Google ID token parsing exception t_2: a credential that could not be read.
package com.google.firebase.messaging;

public class t_2 extends Exception {

    public t_2(String message) {
        super(message);
    }

    public t_2(Throwable cause) {
        super(cause);
    }
}
