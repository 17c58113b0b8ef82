// Stands in for Play services FIDO's U2F ProtocolVersion, parcelled as its bare string.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import protocol.ProtocolVersionException;

public enum ProtocolVersion implements Parcelable {
    UNKNOWN("UNKNOWN"),
    V1("U2F_V1"),
    V2("U2F_V2");

    public static final Parcelable.Creator<ProtocolVersion> CREATOR = (Parcelable.Creator) new ParcelCreator(23);

    private final String version;

    ProtocolVersion(String version) {
        this.version = version;
    }

    /** The constant with this string; null is UNKNOWN. */
    public static ProtocolVersion fromString(String version) throws ProtocolVersionException {
        if (version == null) {
            return UNKNOWN;
        }
        for (ProtocolVersion protocolVersion : values()) {
            if (protocolVersion.version.equals(version)) {
                return protocolVersion;
            }
        }
        // An unknown string throws ProtocolVersionException here, unlike Play services, which
        // throws ProtocolVersion.UnsupportedProtocolException.
        throw new ProtocolVersionException(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(version);
    }
}
