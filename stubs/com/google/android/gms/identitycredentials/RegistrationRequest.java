// Stands in for Play services Identity Credentials' RegistrationRequest.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

import java.util.List;

public class RegistrationRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegistrationRequest> CREATOR = new ParcelCreators(9);
    public final byte[] credentials;
    public final byte[] matcher;
    public final String type;
    public final String requestType;
    public final List<String> protocolTypes;

    public RegistrationRequest(byte[] credentials, byte[] matcher, String type, String requestType, List<String> protocolTypes) {
        this.credentials = credentials;
        this.matcher = matcher;
        this.type = type;
        this.requestType = requestType;
        this.protocolTypes = protocolTypes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeByteArray(parcel, 1, credentials, false);
        ParcelWriter.writeByteArray(parcel, 2, matcher, false);
        ParcelWriter.writeString(parcel, 3, type, false);
        ParcelWriter.writeString(parcel, 4, requestType, false);
        ParcelWriter.writeStringList(parcel, 5, protocolTypes, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
