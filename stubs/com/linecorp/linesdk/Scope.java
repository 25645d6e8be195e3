// Stand-in for LINE SDK Scope: the permissions a LINE login asks for.
package com.linecorp.linesdk;

public final class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
