// Stands in for the Facebook SDK's ShareMedia: the part common to photos and videos.
package com.facebook.share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ShareMedia implements Parcelable {
    public final Bundle params;

    protected ShareMedia(Parcel parcel) {
        params = parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(params);
    }
}
