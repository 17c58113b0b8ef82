// Stands in for Play services FIDO's U2F ChannelIdValue.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class ChannelIdValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ChannelIdValue> CREATOR = (Parcelable.Creator) new ParcelCreator(19);
    public final int type;
    public final String stringValue;
    public final String objectValue;

    public ChannelIdValue(int type, String stringValue, String objectValue) {
        this.type = type;
        this.stringValue = stringValue;
        this.objectValue = objectValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 2, type);
        ParcelWriter.writeString(parcel, 3, stringValue, false);
        ParcelWriter.writeString(parcel, 4, objectValue, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
