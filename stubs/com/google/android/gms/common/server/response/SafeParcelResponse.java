// Stands in for Play services' SafeParcelResponse: a server response kept as a raw parcel.
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class SafeParcelResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelResponse> CREATOR = (Parcelable.Creator) new ParcelCreator(0);
    public final int versionCode;
    public final Parcel data;
    public final zan fieldMapping;

    public SafeParcelResponse(int versionCode, Parcel data, zan fieldMapping) {
        this.versionCode = versionCode;
        this.data = data;
        this.fieldMapping = fieldMapping;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        if (data != null) {
            // field 2 is the data's own bytes, sized by their header
            int dataStart = ParcelWriter.beginObjectHeader(2, parcel);
            parcel.appendFrom(data, 0, data.dataSize());
            ParcelWriter.finishObjectHeader(dataStart, parcel);
        }
        ParcelWriter.writeParcelable(parcel, 3, fieldMapping, flags, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
