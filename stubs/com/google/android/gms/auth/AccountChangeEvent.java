// Stands in for Play services Auth's AccountChangeEvent.
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class AccountChangeEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountChangeEvent> CREATOR = (Parcelable.Creator) new ParcelCreator(18);
    public final int versionCode;
    public final long id;
    public final String accountName;
    public final int changeType;
    public final int eventIndex;
    public final String changeData;

    public AccountChangeEvent(int versionCode, long id, String accountName, int changeType, int eventIndex, String changeData) {
        this.versionCode = versionCode;
        this.id = id;
        this.accountName = accountName;
        this.changeType = changeType;
        this.eventIndex = eventIndex;
        this.changeData = changeData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeLong(parcel, 2, id);
        ParcelWriter.writeString(parcel, 3, accountName, false);
        ParcelWriter.writeInt(parcel, 4, changeType);
        ParcelWriter.writeInt(parcel, 5, eventIndex);
        ParcelWriter.writeString(parcel, 6, changeData, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
