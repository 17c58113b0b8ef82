// Stands in for Firebase Auth's generic OAuth credential (zze in the parcel creators).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.VerifyAssertionRequest;

public class GenericOAuthCredential extends AuthCredential {
    private final String provider;
    private final String idToken;
    private final String accessToken;
    private final VerifyAssertionRequest webSignInCredential;
    private final String pendingToken;
    private final String secret;
    private final String rawNonce;

    public GenericOAuthCredential(String provider, String idToken, String accessToken,
            VerifyAssertionRequest webSignInCredential, String pendingToken, String secret, String rawNonce) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.webSignInCredential = webSignInCredential;
        this.pendingToken = pendingToken;
        this.secret = secret;
        this.rawNonce = rawNonce;
    }

    public String getProvider() {
        return provider;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public VerifyAssertionRequest getWebSignInCredential() {
        return webSignInCredential;
    }

    public String getPendingToken() {
        return pendingToken;
    }

    public String getSecret() {
        return secret;
    }

    public String getRawNonce() {
        return rawNonce;
    }
}
