// Stands in for Firebase Auth's EmailAuthCredential.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class EmailAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = (Parcelable.Creator) new ParcelCreator(14);
    public final boolean forLinking;
    public final String email;
    public final String password;
    public final String signInLink;
    public final String cachedState;

    public EmailAuthCredential(boolean forLinking, String email, String password, String signInLink, String cachedState) {
        this.forLinking = forLinking;
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.cachedState = cachedState;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, email, false);
        ParcelWriter.writeString(parcel, 2, password, false);
        ParcelWriter.writeString(parcel, 3, signInLink, false);
        ParcelWriter.writeString(parcel, 4, cachedState, false);
        ParcelWriter.writeBoolean(parcel, 5, forLinking);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
