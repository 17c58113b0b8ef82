// Stands in for Play services Measurement's zzpl (a user attribute: name, time, value, origin).
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzpl implements Parcelable {
    public static final Parcelable.Creator<zzpl> CREATOR = new Parcelable.Creator<zzpl>() {
        @Override
        public zzpl createFromParcel(Parcel parcel) {
            return new zzpl(parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString());
        }

        @Override
        public zzpl[] newArray(int size) {
            return new zzpl[size];
        }
    };

    public final String a;
    public final long b;
    public final String c;
    public final String d;

    public zzpl(String a, long b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(a);
        parcel.writeLong(b);
        parcel.writeString(c);
        parcel.writeString(d);
    }
}
