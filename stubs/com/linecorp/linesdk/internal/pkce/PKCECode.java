// Stands in for the LINE SDK's PKCECode.
package com.linecorp.linesdk.internal.pkce;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class PKCECode implements Parcelable {
    public static final Parcelable.Creator<PKCECode> CREATOR = (Parcelable.Creator) new ParcelCreator(17);
    public final String verifier;
    public final String challenge;

    /**
     * Built only from a parcel; the SDK's newCode() makes random ones.
     */
    public PKCECode(Parcel parcel) {
        verifier = parcel.readString();
        challenge = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(verifier);
        parcel.writeString(challenge);
    }
}
