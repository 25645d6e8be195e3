package coroutines;

import kotlin.coroutines.Continuation;

/**
 * A Kotlin continuation that can be resumed with a raw result (a value, or a failure from createFailure).
 */
public interface Continuation2<T> extends Continuation<T> {

    default void resume(Object result) {
        resumeWith(result);
    }
}
