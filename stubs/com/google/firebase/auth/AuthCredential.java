// Stands in for Firebase Auth's AuthCredential: the base of the sign-in credentials.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
