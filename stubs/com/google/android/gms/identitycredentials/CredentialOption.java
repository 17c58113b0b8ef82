// Stands in for Play services Identity Credentials' CredentialOption.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class CredentialOption extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialOption> CREATOR = new ParcelCreators(3);
    public final String type;
    public final Bundle credentialRetrievalData;
    public final Bundle candidateQueryData;
    public final String requestMatcher;
    public final String requestType;
    public final String protocolType;

    public CredentialOption(String type, Bundle credentialRetrievalData, Bundle candidateQueryData, String requestMatcher, String requestType, String protocolType) {
        this.type = type;
        this.credentialRetrievalData = credentialRetrievalData;
        this.candidateQueryData = candidateQueryData;
        this.requestMatcher = requestMatcher;
        this.requestType = requestType;
        this.protocolType = protocolType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, type, false);
        ParcelWriter.writeBundle(parcel, 2, credentialRetrievalData, false);
        ParcelWriter.writeBundle(parcel, 3, candidateQueryData, false);
        ParcelWriter.writeString(parcel, 4, requestMatcher, false);
        ParcelWriter.writeString(parcel, 5, requestType, false);
        ParcelWriter.writeString(parcel, 6, protocolType, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
