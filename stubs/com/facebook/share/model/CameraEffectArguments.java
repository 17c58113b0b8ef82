// Stands in for the Facebook SDK's CameraEffectArguments: a Bundle of camera-effect arguments.
package com.facebook.share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import app.wrapper.MultiAdapter;

public class CameraEffectArguments implements Parcelable {
    public static final Parcelable.Creator<CameraEffectArguments> CREATOR = (Parcelable.Creator) new ParcelCreator(4);
    /** The arguments. */
    public final Bundle params;

    public CameraEffectArguments(Parcel parcel) {
        params = parcel.readBundle(getClass().getClassLoader());
    }

    /** Takes the Bundle that the builder holds. */
    public CameraEffectArguments(MultiAdapter builder) {
        params = (Bundle) builder.delegate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(params);
    }
}
