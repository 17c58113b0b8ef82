// Stands in for Firebase Auth's generic OAuth credential (zze).
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.VerifyAssertionRequest;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class GenericOAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<GenericOAuthCredential> CREATOR = (Parcelable.Creator) new ParcelCreator(13);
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

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, provider, false);
        ParcelWriter.writeString(parcel, 2, idToken, false);
        ParcelWriter.writeString(parcel, 3, accessToken, false);
        ParcelWriter.writeParcelable(parcel, 4, webSignInCredential, flags, false);
        ParcelWriter.writeString(parcel, 5, pendingToken, false);
        ParcelWriter.writeString(parcel, 6, secret, false);
        ParcelWriter.writeString(parcel, 7, rawNonce, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
