// Stands in for Play services FIDO's U2F RegisterRequest.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class RegisterRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisterRequest> CREATOR = (Parcelable.Creator) new ParcelCreator(24);
    public final int versionCode;
    public final String version;
    public final byte[] challenge;
    public final String appId;

    public RegisterRequest(int versionCode, String version, byte[] challenge, String appId) {
        this.versionCode = versionCode;
        this.version = version;
        this.challenge = challenge;
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeString(parcel, 2, version, false);
        ParcelWriter.writeByteArray(parcel, 3, challenge, false);
        ParcelWriter.writeString(parcel, 4, appId, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
