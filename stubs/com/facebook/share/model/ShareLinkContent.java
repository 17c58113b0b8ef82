// Stands in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ShareLinkContent extends ShareContent {
    public static final Parcelable.Creator<ShareLinkContent> CREATOR = (Parcelable.Creator) new ParcelCreator(9);
    public final String quote;

    public ShareLinkContent(Parcel parcel) {
        super(parcel);
        quote = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(quote);
    }
}
