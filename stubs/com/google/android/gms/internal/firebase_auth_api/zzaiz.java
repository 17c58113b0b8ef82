// Stands in for Firebase Auth's TOTP info held by a TOTP factor (zzaiz).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

public class zzaiz implements Parcelable {
    public static final Parcelable.Creator<zzaiz> CREATOR = new Parcelable.Creator<zzaiz>() {
        @Override
        public zzaiz createFromParcel(Parcel parcel) {
            return new zzaiz(parcel.readString());
        }

        @Override
        public zzaiz[] newArray(int size) {
            return new zzaiz[size];
        }
    };

    public final String a;

    public zzaiz(String a) {
        this.a = a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(a);
    }
}
