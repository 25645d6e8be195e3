// Stand-in for Google Play services Scopes: the OAuth scopes a Google sign-in asks for.
package com.google.android.gms.common;

public final class Scopes {
    public static final String PROFILE = "profile";
    public static final String OPEN_ID = "openid";
    public static final String GAMES_LITE = "https://www.googleapis.com/auth/games_lite";
    public static final String GAMES = "https://www.googleapis.com/auth/games";
}
