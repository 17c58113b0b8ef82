// Stands in for Play services Identity Credentials' ClearRegistryResponse.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class ClearRegistryResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearRegistryResponse> CREATOR = new ParcelCreators(1);
    public final boolean isDeleted;

    public ClearRegistryResponse(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeBoolean(parcel, 1, isDeleted);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
