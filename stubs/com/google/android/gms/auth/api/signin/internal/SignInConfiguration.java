// Stands in for Google Sign-In's SignInConfiguration.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel2.ParcelCreators;
import writer.ParcelWriter;

public class SignInConfiguration extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInConfiguration> CREATOR = new ParcelCreators(12);
    public final String consumerPkgName;
    public final GoogleSignInOptions googleSignInOptions;

    public SignInConfiguration(String consumerPkgName, GoogleSignInOptions googleSignInOptions) {
        this.consumerPkgName = consumerPkgName;
        this.googleSignInOptions = googleSignInOptions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, consumerPkgName, false);
        ParcelWriter.writeParcelable(parcel, 5, googleSignInOptions, flags, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
