// Stands in for the Facebook SDK's ShareVideo.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ShareVideo extends ShareMedia {
    public static final Parcelable.Creator<ShareVideo> CREATOR = (Parcelable.Creator) new ParcelCreator(15);
    public final Uri localUrl;

    public ShareVideo(Parcel parcel) {
        super(parcel);
        localUrl = parcel.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(localUrl, flags);
    }
}
