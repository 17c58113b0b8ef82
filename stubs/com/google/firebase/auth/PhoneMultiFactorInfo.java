// Stands in for Firebase Auth's PhoneMultiFactorInfo.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class PhoneMultiFactorInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = (Parcelable.Creator) new ParcelCreator(7);
    public final long enrollmentTimestamp;
    public final String uid;
    public final String displayName;
    public final String phoneNumber;

    public PhoneMultiFactorInfo(long enrollmentTimestamp, String uid, String displayName, String phoneNumber) {
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.uid = uid;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, uid, false);
        ParcelWriter.writeString(parcel, 2, displayName, false);
        ParcelWriter.writeLong(parcel, 3, enrollmentTimestamp);
        ParcelWriter.writeString(parcel, 4, phoneNumber, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
