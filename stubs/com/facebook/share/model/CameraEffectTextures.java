// Stands in for the Facebook SDK's CameraEffectTextures: a Bundle of camera-effect textures.
package com.facebook.share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import bundles.TexturesBundle;

public class CameraEffectTextures implements Parcelable {
    public static final Parcelable.Creator<CameraEffectTextures> CREATOR = (Parcelable.Creator) new ParcelCreator(5);
    /** The textures. */
    public final Bundle params;

    public CameraEffectTextures(Parcel parcel) {
        params = parcel.readBundle(getClass().getClassLoader());
    }

    /** Takes the Bundle that the builder holds. */
    public CameraEffectTextures(TexturesBundle builder) {
        params = (Bundle) builder.value;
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
