// Stands in for Play services Block Store's RetrieveBytesRequest.
package com.google.android.gms.auth.blockstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

import java.util.List;

public class RetrieveBytesRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RetrieveBytesRequest> CREATOR = new ParcelCreators(14);
    public final List<String> keys;
    public final boolean retrieveAll;

    public RetrieveBytesRequest(List<String> keys, boolean retrieveAll) {
        this.keys = keys;
        this.retrieveAll = retrieveAll;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeStringList(parcel, 1, keys, false);
        ParcelWriter.writeBoolean(parcel, 2, retrieveAll);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
