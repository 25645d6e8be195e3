// Stand-in for Facebook CallbackManager: the manager a login button's callback is registered with.
package com.facebook;

public interface CallbackManager {

    final class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
