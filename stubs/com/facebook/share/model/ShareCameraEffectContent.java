// Stands in for the Facebook SDK's ShareCameraEffectContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ShareCameraEffectContent extends ShareContent {
    public static final Parcelable.Creator<ShareCameraEffectContent> CREATOR = (Parcelable.Creator) new ParcelCreator(7);
    /** The effect id. */
    public String effectId;
    /** The effect arguments. */
    public CameraEffectArguments arguments;
    /** The effect textures. */
    public CameraEffectTextures textures;

    /** Reads the common part only; the creator reads the effect's fields after it. */
    public ShareCameraEffectContent(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(effectId);
        parcel.writeParcelable(arguments, flags);
        parcel.writeParcelable(textures, flags);
    }
}
