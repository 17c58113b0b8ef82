// Stands in for Play services Auth's TokenData.
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

import java.util.List;

public class TokenData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TokenData> CREATOR = (Parcelable.Creator) new ParcelCreator(21);
    public final int versionCode;
    public final String token;
    public final Long expirationTime;
    public final boolean isCached;
    public final boolean isSnowballed;
    public final List<String> grantedScopes;
    public final String scopeData;

    public TokenData(int versionCode, String token, Long expirationTime, boolean isCached, boolean isSnowballed, List<String> grantedScopes, String scopeData) {
        this.versionCode = versionCode;
        this.token = token;
        this.expirationTime = expirationTime;
        this.isCached = isCached;
        this.isSnowballed = isSnowballed;
        this.grantedScopes = grantedScopes;
        this.scopeData = scopeData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeString(parcel, 2, token, false);
        ParcelWriter.writeLongObject(parcel, 3, expirationTime, false);
        ParcelWriter.writeBoolean(parcel, 4, isCached);
        ParcelWriter.writeBoolean(parcel, 5, isSnowballed);
        ParcelWriter.writeStringList(parcel, 6, grantedScopes, false);
        ParcelWriter.writeString(parcel, 7, scopeData, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
