package signinapi;

/**
 * Names of the auth APIs a client binds to.
 */
public final class AuthApis {

    public static final String SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    private AuthApis() {
    }
}
