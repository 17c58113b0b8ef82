// Stands in for Play services FIDO's U2F RegisteredKey.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class RegisteredKey extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisteredKey> CREATOR = (Parcelable.Creator) new ParcelCreator(27);
    public final KeyHandle keyHandle;
    public final String challenge;
    public final String appId;

    public RegisteredKey(KeyHandle keyHandle, String challenge, String appId) {
        this.keyHandle = keyHandle;
        this.challenge = challenge;
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 2, keyHandle, flags, false);
        ParcelWriter.writeString(parcel, 3, challenge, false);
        ParcelWriter.writeString(parcel, 4, appId, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
