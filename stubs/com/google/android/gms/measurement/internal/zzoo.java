// Stands in for Play services Measurement's zzoo (a list of ints).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

import java.util.List;

public class zzoo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzoo> CREATOR = new ParcelCreators(28);
    public final List<Integer> a;

    public zzoo(List<Integer> a) {
        this.a = a;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        if (a != null) {
            // field 1 is the count, then the ints
            int listStart = ParcelWriter.beginObjectHeader(1, parcel);
            parcel.writeInt(a.size());
            for (int value : a) {
                parcel.writeInt(value);
            }
            ParcelWriter.finishObjectHeader(listStart, parcel);
        }
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
