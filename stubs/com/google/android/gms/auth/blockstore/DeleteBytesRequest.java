// Stands in for Play services Block Store's DeleteBytesRequest.
package com.google.android.gms.auth.blockstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

import java.util.List;

public class DeleteBytesRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeleteBytesRequest> CREATOR = new ParcelCreators(13);
    public final List<String> keys;
    public final boolean deleteAll;

    public DeleteBytesRequest(List<String> keys, boolean deleteAll) {
        this.keys = keys;
        this.deleteAll = deleteAll;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeStringList(parcel, 1, keys, false);
        ParcelWriter.writeBoolean(parcel, 2, deleteAll);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
