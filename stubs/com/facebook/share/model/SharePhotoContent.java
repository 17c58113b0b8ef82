// Stands in for the Facebook SDK's SharePhotoContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    public static final Parcelable.Creator<SharePhotoContent> CREATOR = (Parcelable.Creator) new ParcelCreator(13);
    public final List<SharePhoto> photos;

    public SharePhotoContent(Parcel parcel) {
        super(parcel);
        photos = parcel.readParcelableList(new ArrayList<>(), SharePhoto.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelableList(photos, flags);
    }
}
