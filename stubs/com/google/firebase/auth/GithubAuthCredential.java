// Stands in for Firebase Auth's GithubAuthCredential.
package com.google.firebase.auth;

public class GithubAuthCredential extends AuthCredential {
    private final String token;

    public GithubAuthCredential(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
