// Stands in for Firebase Auth's TotpMultiFactorInfo.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzaiz;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class TotpMultiFactorInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TotpMultiFactorInfo> CREATOR = (Parcelable.Creator) new ParcelCreator(9);
    public final String uid;
    public final String displayName;
    public final long enrollmentTimestamp;
    public final zzaiz totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, zzaiz totpInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.totpInfo = totpInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, uid, false);
        ParcelWriter.writeString(parcel, 2, displayName, false);
        ParcelWriter.writeLong(parcel, 3, enrollmentTimestamp);
        ParcelWriter.writeParcelable(parcel, 4, totpInfo, flags, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
