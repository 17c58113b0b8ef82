// Stands in for Play services Auth's AccountChangeEventsResponse.
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

import java.util.List;

public class AccountChangeEventsResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountChangeEventsResponse> CREATOR = (Parcelable.Creator) new ParcelCreator(20);
    public final int versionCode;
    public final List<AccountChangeEvent> events;

    public AccountChangeEventsResponse(int versionCode, List<AccountChangeEvent> events) {
        this.versionCode = versionCode;
        this.events = events;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeTypedList(parcel, 2, events, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
