// Stands in for the Facebook SDK's ShareMessengerURLActionButton.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ShareMessengerURLActionButton implements Parcelable {
    public static final Parcelable.Creator<ShareMessengerURLActionButton> CREATOR = (Parcelable.Creator) new ParcelCreator(11);
    public final String title;
    public final Uri url;

    /**
     * Facebook's button also has a fallback URL, webview height ratio and extension flags.
     */
    public ShareMessengerURLActionButton(Parcel parcel) {
        title = parcel.readString();
        url = parcel.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeParcelable(url, flags);
    }
}
