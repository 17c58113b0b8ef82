// Stands in for Play services Measurement's zzom (a record).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class zzom extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzom> CREATOR = new ParcelCreators(27);
    public final long a;
    public final byte[] b;
    public final String c;
    public final Bundle d;
    public final int e;
    public final long f;
    public final String g;

    public zzom(long a, byte[] b, String c, Bundle d, int e, long f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeLong(parcel, 1, a);
        ParcelWriter.writeByteArray(parcel, 2, b, false);
        ParcelWriter.writeString(parcel, 3, c, false);
        ParcelWriter.writeBundle(parcel, 4, d, false);
        ParcelWriter.writeInt(parcel, 5, e);
        ParcelWriter.writeLong(parcel, 6, f);
        ParcelWriter.writeString(parcel, 7, g, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
