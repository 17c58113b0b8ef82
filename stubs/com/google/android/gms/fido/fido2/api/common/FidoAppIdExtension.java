// Stands in for Play services FIDO's FidoAppIdExtension.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class FidoAppIdExtension extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FidoAppIdExtension> CREATOR = (Parcelable.Creator) new ParcelCreator(1);
    public final String appId;

    public FidoAppIdExtension(String appId) {
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, appId, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
