// Stands in for the Facebook SDK's ShareHashtag.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ShareHashtag implements Parcelable {
    public static final Parcelable.Creator<ShareHashtag> CREATOR = (Parcelable.Creator) new ParcelCreator(8);
    public final String hashtag;

    public ShareHashtag(Parcel parcel) {
        hashtag = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(hashtag);
    }
}
