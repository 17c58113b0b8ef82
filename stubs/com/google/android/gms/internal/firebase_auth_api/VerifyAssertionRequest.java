// Stands in for Firebase Auth's verifyAssertion request (zzajb).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyAssertionRequest implements Parcelable {
    public static final Parcelable.Creator<VerifyAssertionRequest> CREATOR = new Parcelable.Creator<VerifyAssertionRequest>() {
        @Override
        public VerifyAssertionRequest createFromParcel(Parcel parcel) {
            return new VerifyAssertionRequest(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        @Override
        public VerifyAssertionRequest[] newArray(int size) {
            return new VerifyAssertionRequest[size];
        }
    };

    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String authCode;
    public final String oauthTokenSecret;
    public final String serverAuthCode;
    public final String tenantId;
    public final String pendingToken;
    public final String nonce;

    public VerifyAssertionRequest(String idToken, String accessToken, String providerId, String authCode,
            String oauthTokenSecret, String serverAuthCode, String tenantId, String pendingToken, String nonce) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.authCode = authCode;
        this.oauthTokenSecret = oauthTokenSecret;
        this.serverAuthCode = serverAuthCode;
        this.tenantId = tenantId;
        this.pendingToken = pendingToken;
        this.nonce = nonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        for (String value : new String[] {idToken, accessToken, providerId, authCode, oauthTokenSecret,
                serverAuthCode, tenantId, pendingToken, nonce}) {
            parcel.writeString(value);
        }
    }
}
