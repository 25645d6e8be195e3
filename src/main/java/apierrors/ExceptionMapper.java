package apierrors;

/**
 * Maps a failed status of an API call to its exception; the kind names the API.
 */
public final class ExceptionMapper {

    public final int kind;

    public ExceptionMapper(int kind) {
        this.kind = kind;
    }
}
