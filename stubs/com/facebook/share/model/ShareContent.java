// Stands in for the Facebook SDK's ShareContent: the part common to all share contents.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ShareContent implements Parcelable {
    public final Uri contentUrl;
    public final List<String> peopleIds;
    public final String placeId;
    public final String pageId;
    public final String ref;
    public final ShareHashtag shareHashtag;

    protected ShareContent(Parcel parcel) {
        contentUrl = parcel.readParcelable(Uri.class.getClassLoader());
        peopleIds = parcel.createStringArrayList();
        placeId = parcel.readString();
        pageId = parcel.readString();
        ref = parcel.readString();
        shareHashtag = parcel.readParcelable(ShareHashtag.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(contentUrl, flags);
        parcel.writeStringList(peopleIds);
        parcel.writeString(placeId);
        parcel.writeString(pageId);
        parcel.writeString(ref);
        parcel.writeParcelable(shareHashtag, flags);
    }
}
