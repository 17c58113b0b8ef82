// Stands in for Google Sign-In's GoogleSignInAccount (R8 name c = the ID token).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String c;

    public GoogleSignInAccount(String idToken) {
        this.c = idToken;
    }
}
