// Stands in for Firebase Auth's UserProfileChangeRequest.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class UserProfileChangeRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR = (Parcelable.Creator) new ParcelCreator(11);
    /** The display name. */
    public String displayName;
    /** The photo URL. */
    public String photoUrl;
    /** Whether the display name is removed. */
    public boolean removeDisplayName;
    /** Whether the photo is removed. */
    public boolean removePhotoUri;
    /** The photo URL as a Uri. */
    public Uri photoUri;

    public UserProfileChangeRequest() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, displayName, false);
        ParcelWriter.writeString(parcel, 3, photoUrl, false);
        ParcelWriter.writeBoolean(parcel, 4, removeDisplayName);
        ParcelWriter.writeBoolean(parcel, 5, removePhotoUri);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
