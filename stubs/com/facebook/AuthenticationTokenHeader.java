// Stands in for the Facebook SDK's AuthenticationTokenHeader.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class AuthenticationTokenHeader implements Parcelable {
    public static final Parcelable.Creator<AuthenticationTokenHeader> CREATOR = (Parcelable.Creator) new ParcelCreator(26);
    public final String alg;
    public final String typ;
    public final String kid;

    public AuthenticationTokenHeader(Parcel parcel) {
        alg = parcel.readString();
        typ = parcel.readString();
        kid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(alg);
        parcel.writeString(typ);
        parcel.writeString(kid);
    }
}
