// Stands in for Play services' field-mapping dictionary of a server response (zan).
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

public class zan implements Parcelable {
    public static final Parcelable.Creator<zan> CREATOR = new Parcelable.Creator<zan>() {
        @Override
        public zan createFromParcel(Parcel parcel) {
            return new zan(parcel.readString());
        }

        @Override
        public zan[] newArray(int size) {
            return new zan[size];
        }
    };

    public final String rootClassName;

    public zan(String rootClassName) {
        this.rootClassName = rootClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the root class name, as a plain string; the library writes a SafeParcel.
        parcel.writeString(rootClassName);
    }
}
