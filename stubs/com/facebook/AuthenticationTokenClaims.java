// Stands in for the Facebook SDK's AuthenticationTokenClaims.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class AuthenticationTokenClaims implements Parcelable {
    public static final Parcelable.Creator<AuthenticationTokenClaims> CREATOR = (Parcelable.Creator) new ParcelCreator(25);
    public final String iss;
    public final String aud;
    public final String nonce;
    public final long exp;
    public final String sub;

    /**
     * Only five claims; Facebook's class also carries jti, iat, name, email, picture and more,
     * absent here.
     */
    public AuthenticationTokenClaims(Parcel parcel) {
        iss = parcel.readString();
        aud = parcel.readString();
        nonce = parcel.readString();
        exp = parcel.readLong();
        sub = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(iss);
        parcel.writeString(aud);
        parcel.writeString(nonce);
        parcel.writeLong(exp);
        parcel.writeString(sub);
    }
}
