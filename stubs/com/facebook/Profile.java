// Stands in for the Facebook SDK's Profile: the signed-in user's profile.
package com.facebook;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class Profile implements Parcelable {
    public static final Parcelable.Creator<Profile> CREATOR = (Parcelable.Creator) new ParcelCreator(29);
    public final String id;
    public final String firstName;
    public final String middleName;
    public final String lastName;
    public final String name;
    public final Uri linkUri;
    public final Uri pictureUri;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri,
            Uri pictureUri) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.linkUri = linkUri;
        this.pictureUri = pictureUri;
    }

    public Profile(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readParcelable(Uri.class.getClassLoader()),
                parcel.readParcelable(Uri.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(firstName);
        parcel.writeString(middleName);
        parcel.writeString(lastName);
        parcel.writeString(name);
        // Writes both Uris as Parcelables; Facebook's Profile writes them as strings and parses
        // them back, so its parcels do not match this layout.
        parcel.writeParcelable(linkUri, flags);
        parcel.writeParcelable(pictureUri, flags);
    }
}
