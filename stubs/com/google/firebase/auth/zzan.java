// Stands in for Firebase Auth's zzan, a holder of three strings.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class zzan extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzan> CREATOR = (Parcelable.Creator) new ParcelCreator(5);
    public final String a;
    public final String b;
    public final String c;

    public zzan(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, a, false);
        ParcelWriter.writeString(parcel, 2, b, false);
        ParcelWriter.writeString(parcel, 3, c, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
