// Stands in for Firebase Auth's PlayGamesAuthCredential.
package com.google.firebase.auth;

public class PlayGamesAuthCredential extends AuthCredential {
    private final String serverAuthCode;

    public PlayGamesAuthCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
