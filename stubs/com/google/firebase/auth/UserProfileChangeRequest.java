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
    public String a;
    /** The photo URL. */
    public String b;
    /** Whether the display name is removed. */
    public boolean c;
    /** Whether the photo is removed. */
    public boolean d;
    /** The photo URL as a Uri. */
    public Uri e;

    public UserProfileChangeRequest() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, a, false);
        ParcelWriter.writeString(parcel, 3, b, false);
        ParcelWriter.writeBoolean(parcel, 4, c);
        ParcelWriter.writeBoolean(parcel, 5, d);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
