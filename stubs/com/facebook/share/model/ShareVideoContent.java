// Stands in for the Facebook SDK's ShareVideoContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ShareVideoContent extends ShareContent {
    public static final Parcelable.Creator<ShareVideoContent> CREATOR = (Parcelable.Creator) new ParcelCreator(16);
    public final String contentDescription;
    public final String contentTitle;
    public final SharePhoto previewPhoto;
    public final ShareVideo video;

    public ShareVideoContent(Parcel parcel) {
        super(parcel);
        contentDescription = parcel.readString();
        contentTitle = parcel.readString();
        previewPhoto = parcel.readParcelable(SharePhoto.class.getClassLoader());
        video = parcel.readParcelable(ShareVideo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(contentDescription);
        parcel.writeString(contentTitle);
        parcel.writeParcelable(previewPhoto, flags);
        parcel.writeParcelable(video, flags);
    }
}
