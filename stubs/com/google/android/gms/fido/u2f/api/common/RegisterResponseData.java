// Stands in for Play services FIDO's U2F RegisterResponseData.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class RegisterResponseData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisterResponseData> CREATOR = (Parcelable.Creator) new ParcelCreator(26);
    public final String protocolVersion;
    public final String clientData;
    public final byte[] registerData;

    public RegisterResponseData(String protocolVersion, String clientData, byte[] registerData) {
        this.protocolVersion = protocolVersion;
        this.clientData = clientData;
        this.registerData = registerData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeByteArray(parcel, 2, registerData, false);
        ParcelWriter.writeString(parcel, 3, protocolVersion, false);
        ParcelWriter.writeString(parcel, 4, clientData, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
