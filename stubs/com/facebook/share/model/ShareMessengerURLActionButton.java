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
    public final Uri fallbackUrl;
    public final boolean isMessengerExtensionURL;
    public final boolean shouldHideWebviewShareButton;

    public ShareMessengerURLActionButton(Parcel parcel) {
        title = parcel.readString();
        url = parcel.readParcelable(Uri.class.getClassLoader());
        fallbackUrl = parcel.readParcelable(Uri.class.getClassLoader());
        isMessengerExtensionURL = parcel.readByte() != 0;
        shouldHideWebviewShareButton = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeParcelable(url, flags);
        parcel.writeParcelable(fallbackUrl, flags);
        parcel.writeByte((byte) (isMessengerExtensionURL ? 1 : 0));
        parcel.writeByte((byte) (shouldHideWebviewShareButton ? 1 : 0));
    }
}
