// Stands in for Play services Block Store's StoreBytesData.
package com.google.android.gms.auth.blockstore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class StoreBytesData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StoreBytesData> CREATOR = new ParcelCreators(15);
    public final String key;
    public final boolean shouldBackupToCloud;
    public final byte[] bytes;

    public StoreBytesData(String key, boolean shouldBackupToCloud, byte[] bytes) {
        this.key = key;
        this.shouldBackupToCloud = shouldBackupToCloud;
        this.bytes = bytes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeByteArray(parcel, 1, bytes, false);
        ParcelWriter.writeBoolean(parcel, 2, shouldBackupToCloud);
        ParcelWriter.writeString(parcel, 3, key, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
