// Stands in for Play services FIDO's U2F SignResponseData.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class SignResponseData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignResponseData> CREATOR = (Parcelable.Creator) new ParcelCreator(29);
    public final byte[] keyHandle;
    public final byte[] signatureData;
    public final String clientData;
    public final byte[] application;

    public SignResponseData(byte[] keyHandle, byte[] signatureData, String clientData, byte[] application) {
        this.keyHandle = keyHandle;
        this.signatureData = signatureData;
        this.clientData = clientData;
        this.application = application;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeByteArray(parcel, 2, keyHandle, false);
        ParcelWriter.writeString(parcel, 3, clientData, false);
        ParcelWriter.writeByteArray(parcel, 4, signatureData, false);
        ParcelWriter.writeByteArray(parcel, 5, application, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
