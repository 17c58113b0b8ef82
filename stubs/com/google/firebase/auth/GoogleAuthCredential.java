// Stands in for Firebase Auth's GoogleAuthCredential.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class GoogleAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<GoogleAuthCredential> CREATOR = (Parcelable.Creator) new ParcelCreator(4);
    private final String idToken;
    private final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, idToken, false);
        ParcelWriter.writeString(parcel, 2, accessToken, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
