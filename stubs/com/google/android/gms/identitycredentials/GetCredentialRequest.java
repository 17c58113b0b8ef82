// Stands in for Play services Identity Credentials' GetCredentialRequest.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

import java.util.List;

public class GetCredentialRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetCredentialRequest> CREATOR = new ParcelCreators(4);
    public final List<CredentialOption> credentialOptions;
    public final Bundle data;
    public final String origin;
    public final ResultReceiver resultReceiver;

    public GetCredentialRequest(List<CredentialOption> credentialOptions, Bundle data, String origin, ResultReceiver resultReceiver) {
        this.credentialOptions = credentialOptions;
        this.data = data;
        this.origin = origin;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeTypedList(parcel, 1, credentialOptions, false);
        ParcelWriter.writeBundle(parcel, 2, data, false);
        ParcelWriter.writeString(parcel, 3, origin, false);
        ParcelWriter.writeParcelable(parcel, 4, resultReceiver, flags, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
