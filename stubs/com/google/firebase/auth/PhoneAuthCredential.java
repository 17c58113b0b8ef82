// Stands in for Firebase Auth's PhoneAuthCredential.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class PhoneAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = (Parcelable.Creator) new ParcelCreator(6);
    public final boolean autoCreate;
    public final String sessionInfo;
    public final String smsCode;
    public final String phoneNumber;
    public final String temporaryProof;

    public PhoneAuthCredential(boolean autoCreate, String sessionInfo, String smsCode, String phoneNumber, String temporaryProof) {
        this.autoCreate = autoCreate;
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.phoneNumber = phoneNumber;
        this.temporaryProof = temporaryProof;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, sessionInfo, false);
        ParcelWriter.writeString(parcel, 2, smsCode, false);
        ParcelWriter.writeString(parcel, 4, phoneNumber, false);
        ParcelWriter.writeBoolean(parcel, 5, autoCreate);
        ParcelWriter.writeString(parcel, 6, temporaryProof, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
