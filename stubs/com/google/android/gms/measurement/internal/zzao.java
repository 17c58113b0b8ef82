// Stands in for Play services Measurement's zzao (a Bundle holder).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class zzao extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzao> CREATOR = new ParcelCreators(23);
    public final Bundle a;

    public zzao(Bundle a) {
        this.a = a;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeBundle(parcel, 1, a, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
