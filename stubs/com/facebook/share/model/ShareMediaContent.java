// Stands in for the Facebook SDK's ShareMediaContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

public class ShareMediaContent extends ShareContent {
    public static final Parcelable.Creator<ShareMediaContent> CREATOR = (Parcelable.Creator) new ParcelCreator(10);
    public final List<ShareMedia> media;

    public ShareMediaContent(Parcel parcel) {
        super(parcel);
        media = parcel.readParcelableList(new ArrayList<>(), ShareMedia.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelableList(media, flags);
    }
}
