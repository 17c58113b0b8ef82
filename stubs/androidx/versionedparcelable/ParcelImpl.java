// Stands in for AndroidX's ParcelImpl: a Parcelable that carries a VersionedParcelable.
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class ParcelImpl implements Parcelable {
    public static final Parcelable.Creator<ParcelImpl> CREATOR = (Parcelable.Creator) new ParcelCreator(16);
    private final VersionedParcelable mParcel;

    public ParcelImpl(VersionedParcelable parcel) {
        mParcel = parcel;
    }

    /** Reads the carried object as Parcel.writeValue wrote it (a Parcelable or Serializable one). */
    public ParcelImpl(Parcel parcel) {
        mParcel = (VersionedParcelable) parcel.readValue(getClass().getClassLoader());
    }

    public <T extends VersionedParcelable> T getVersionedParcel() {
        return (T) mParcel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(mParcel);
    }
}
