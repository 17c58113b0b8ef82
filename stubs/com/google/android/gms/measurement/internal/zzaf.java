// Stands in for Play services Measurement's zzaf (an int and two longs).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class zzaf extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaf> CREATOR = new ParcelCreators(21);
    public final int a;
    public final long b;
    public final long c;

    public zzaf(int a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeLong(parcel, 1, b);
        ParcelWriter.writeInt(parcel, 2, a);
        ParcelWriter.writeLong(parcel, 3, c);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
