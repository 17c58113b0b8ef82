// Stands in for Play services FIDO's U2F KeyHandle.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fido.common.Transport;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

import java.util.List;

public class KeyHandle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<KeyHandle> CREATOR = (Parcelable.Creator) new ParcelCreator(22);
    public final int versionCode;
    public final byte[] bytes;
    public final String protocolVersion;
    public final List<Transport> transports;

    public KeyHandle(int versionCode, byte[] bytes, String protocolVersion, List<Transport> transports) {
        this.versionCode = versionCode;
        this.bytes = bytes;
        this.protocolVersion = protocolVersion;
        this.transports = transports;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeByteArray(parcel, 2, bytes, false);
        ParcelWriter.writeString(parcel, 3, protocolVersion, false);
        ParcelWriter.writeTypedList(parcel, 4, transports, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
