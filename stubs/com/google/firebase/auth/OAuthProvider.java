// Stands in for Firebase Auth's OAuthProvider (an identity provider to sign in with).
package com.google.firebase.auth;

public class OAuthProvider {
    public final String providerId;

    OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
