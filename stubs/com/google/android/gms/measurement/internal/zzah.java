// Stands in for Play services Measurement's zzah (a conditional user property).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class zzah extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzah> CREATOR = new ParcelCreators(22);
    public final String a;
    public final String b;
    public final zzpl c;
    public final long d;
    public final boolean e;
    public final String f;
    public final zzbg g;
    public final long h;
    public final zzbg i;
    public final long j;
    public final zzbg k;

    public zzah(String a, String b, zzpl c, long d, boolean e, String f, zzbg g, long h, zzbg i, long j, zzbg k) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, a, false);
        ParcelWriter.writeString(parcel, 3, b, false);
        ParcelWriter.writeParcelable(parcel, 4, c, flags, false);
        ParcelWriter.writeLong(parcel, 5, d);
        ParcelWriter.writeBoolean(parcel, 6, e);
        ParcelWriter.writeString(parcel, 7, f, false);
        ParcelWriter.writeParcelable(parcel, 8, g, flags, false);
        ParcelWriter.writeLong(parcel, 9, h);
        ParcelWriter.writeParcelable(parcel, 10, i, flags, false);
        ParcelWriter.writeLong(parcel, 11, j);
        ParcelWriter.writeParcelable(parcel, 12, k, flags, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
