// Stands in for the Facebook SDK's CallbackManager: the holder a login callback is registered on.
package com.facebook;

public interface CallbackManager {
    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            return new sdkinternal.CallbackRegistry();
        }
    }
}
