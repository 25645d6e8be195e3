package tokenresult;

/**
 * The result of an id-token request: the token.
 */
public final class TaskResult {

    public final String value;

    public TaskResult(String value) {
        this.value = value;
    }
}
