// Stands in for the Facebook SDK's SharePhoto.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class SharePhoto extends ShareMedia {
    public static final Parcelable.Creator<SharePhoto> CREATOR = (Parcelable.Creator) new ParcelCreator(12);
    public final Bitmap bitmap;
    public final Uri imageUrl;
    public final boolean userGenerated;
    public final String caption;

    public SharePhoto(Parcel parcel) {
        super(parcel);
        bitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
        imageUrl = parcel.readParcelable(Uri.class.getClassLoader());
        userGenerated = parcel.readByte() != 0;
        caption = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(bitmap, flags);
        parcel.writeParcelable(imageUrl, flags);
        parcel.writeByte((byte) (userGenerated ? 1 : 0));
        parcel.writeString(caption);
    }
}
