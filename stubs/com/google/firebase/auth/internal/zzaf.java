// Stands in for Firebase Auth's internal user class: a user signed in on this device.
package com.google.firebase.auth.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

public class zzaf extends FirebaseUser {
    private final FirebaseApp app;
    private final String uid;
    private final String providerId;
    public final String idToken;

    public zzaf(FirebaseApp app, String uid, String providerId, String idToken) {
        this.app = app;
        this.uid = uid;
        this.providerId = providerId;
        this.idToken = idToken;
    }

    @Override
    public FirebaseApp U() {
        return app;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }
}
