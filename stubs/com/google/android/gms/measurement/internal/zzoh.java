// Stands in for Play services Measurement's zzoh (a string, a long and an int).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class zzoh extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzoh> CREATOR = new ParcelCreators(26);
    public final String a;
    public final long b;
    public final int c;

    public zzoh(String a, long b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, a, false);
        ParcelWriter.writeLong(parcel, 2, b);
        ParcelWriter.writeInt(parcel, 3, c);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
