// Stands in for the Facebook SDK's AppGroupCreationContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class AppGroupCreationContent implements Parcelable {
    public static final Parcelable.Creator<AppGroupCreationContent> CREATOR = (Parcelable.Creator) new ParcelCreator(3);
    public final String name;
    public final String description;

    /**
     * Only name and description; Facebook's class also carries an app-group privacy setting.
     */
    public AppGroupCreationContent(Parcel parcel) {
        name = parcel.readString();
        description = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(description);
    }
}
