// Stands in for Play services' TelemetryData: the method invocations it reports.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class TelemetryData implements Parcelable {
    public final int version;
    public final String invocations;

    public TelemetryData(int version, String invocations) {
        this.version = version;
        this.invocations = invocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes plain fields, not the library's SafeParcel of invocations.
        dest.writeInt(version);
        dest.writeString(invocations);
    }
}
