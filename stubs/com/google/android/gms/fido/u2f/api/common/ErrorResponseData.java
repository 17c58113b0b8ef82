// Stands in for Play services FIDO's U2F ErrorResponseData.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class ErrorResponseData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ErrorResponseData> CREATOR = (Parcelable.Creator) new ParcelCreator(21);
    public final int errorCode;
    public final String errorMessage;

    public ErrorResponseData(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 2, errorCode);
        ParcelWriter.writeString(parcel, 3, errorMessage, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
