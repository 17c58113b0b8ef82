// Stands in for Firebase Auth's FirebaseUser (R8 name U = the user's FirebaseApp).
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

public abstract class FirebaseUser {
    public abstract FirebaseApp U();

    public abstract String getUid();

    public abstract String getProviderId();
}
