// Stands in for the Facebook SDK's AuthenticationToken.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class AuthenticationToken implements Parcelable {
    public static final Parcelable.Creator<AuthenticationToken> CREATOR = (Parcelable.Creator) new ParcelCreator(24);
    public final String token;
    public final String expectedNonce;
    public final String signature;
    public final AuthenticationTokenHeader header;
    public final AuthenticationTokenClaims claims;

    public AuthenticationToken(Parcel parcel) {
        token = parcel.readString();
        expectedNonce = parcel.readString();
        signature = parcel.readString();
        header = parcel.readParcelable(AuthenticationTokenHeader.class.getClassLoader());
        claims = parcel.readParcelable(AuthenticationTokenClaims.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(token);
        parcel.writeString(expectedNonce);
        parcel.writeString(signature);
        parcel.writeParcelable(header, flags);
        parcel.writeParcelable(claims, flags);
    }
}
