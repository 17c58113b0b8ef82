// Stands in for Play services Identity Credentials' GetCredentialResponse.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class GetCredentialResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetCredentialResponse> CREATOR = new ParcelCreators(5);
    public final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 1, credential, flags, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
