// Stands in for Play services Auth's ProxyResponse.
package com.google.android.gms.auth.api.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class ProxyResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyResponse> CREATOR = (Parcelable.Creator) new ParcelCreator(18);
    public final int versionCode;
    public final int gmsStatusCode;
    public final PendingIntent recoveryIntent;
    public final int statusCode;
    public final Bundle headers;
    public final byte[] body;

    public ProxyResponse(int versionCode, int gmsStatusCode, PendingIntent recoveryIntent, int statusCode, Bundle headers, byte[] body) {
        this.versionCode = versionCode;
        this.gmsStatusCode = gmsStatusCode;
        this.recoveryIntent = recoveryIntent;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, gmsStatusCode);
        ParcelWriter.writeParcelable(parcel, 2, recoveryIntent, flags, false);
        ParcelWriter.writeInt(parcel, 3, statusCode);
        ParcelWriter.writeBundle(parcel, 4, headers, false);
        ParcelWriter.writeByteArray(parcel, 5, body, false);
        ParcelWriter.writeInt(parcel, 1000, versionCode);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
