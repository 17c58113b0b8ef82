// Stands in for Play services Measurement's zzbg (an analytics event: name, params, origin, time).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;

public class zzbg extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbg> CREATOR = new ParcelCreators(25);
    public final String a;
    public final zzbe b;
    public final String c;
    public final long d;

    public zzbg(String a, zzbe b, String c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelCreators.writeToParcel(this, parcel, flags);
    }
}
