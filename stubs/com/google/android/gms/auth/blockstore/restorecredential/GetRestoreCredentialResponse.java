// Stands in for Play services Block Store's GetRestoreCredentialResponse.
package com.google.android.gms.auth.blockstore.restorecredential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class GetRestoreCredentialResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetRestoreCredentialResponse> CREATOR = new ParcelCreators(20);
    public final Bundle responseBundle;

    public GetRestoreCredentialResponse(Bundle responseBundle) {
        this.responseBundle = responseBundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeBundle(parcel, 1, responseBundle, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
