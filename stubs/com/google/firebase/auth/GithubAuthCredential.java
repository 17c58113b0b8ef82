// Stands in for Firebase Auth's GithubAuthCredential.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class GithubAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<GithubAuthCredential> CREATOR = (Parcelable.Creator) new ParcelCreator(3);
    private final String token;

    public GithubAuthCredential(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, token, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
