// Stands in for Firebase Auth's PhoneAuthProvider and its ForceResendingToken.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class PhoneAuthProvider {

    public static class ForceResendingToken extends AbstractSafeParcelable {
        public static final Parcelable.Creator<ForceResendingToken> CREATOR = (Parcelable.Creator) new ParcelCreator(12);

        public ForceResendingToken() {
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            ParcelWriter.finishObjectHeader(ParcelWriter.beginObjectHeader(20293, parcel), parcel);
        }
    }
}
