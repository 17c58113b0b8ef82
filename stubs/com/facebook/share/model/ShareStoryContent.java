// Stands in for the Facebook SDK's ShareStoryContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ShareStoryContent extends ShareContent {
    public static final Parcelable.Creator<ShareStoryContent> CREATOR = (Parcelable.Creator) new ParcelCreator(14);
    public final ShareMedia backgroundAsset;
    public final SharePhoto stickerAsset;
    public final String attributionLink;

    /**
     * Facebook's class also has a background colour list, which this stub neither reads nor
     * writes.
     */
    public ShareStoryContent(Parcel parcel) {
        super(parcel);
        backgroundAsset = parcel.readParcelable(ShareMedia.class.getClassLoader());
        stickerAsset = parcel.readParcelable(SharePhoto.class.getClassLoader());
        attributionLink = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(backgroundAsset, flags);
        parcel.writeParcelable(stickerAsset, flags);
        parcel.writeString(attributionLink);
    }
}
