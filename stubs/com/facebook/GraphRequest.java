// Stands in for the Facebook SDK's GraphRequest and its ParcelableResourceWithMimeType.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

/**
 * Holds only the nested resource type; Facebook's request building and sending are absent from
 * this stub.
 */
public class GraphRequest {

    /** A resource to upload, with its mime type. */
    public static final class ParcelableResourceWithMimeType<R extends Parcelable> implements Parcelable {
        public static final Parcelable.Creator<ParcelableResourceWithMimeType> CREATOR = (Parcelable.Creator) new ParcelCreator(28);
        public final String mimeType;
        public final R resource;

        public ParcelableResourceWithMimeType(Parcel parcel) {
            mimeType = parcel.readString();
            resource = parcel.readParcelable(getClass().getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(mimeType);
            parcel.writeParcelable(resource, flags);
        }
    }
}
