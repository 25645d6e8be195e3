package identity;

/**
 * An option of a credential request: the kind of credential the app asks for.
 */
public class SignInOption {
}
