// Stands in for the LINE SDK's OpenChatRoomInfo: a created open-chat room.
package com.linecorp.linesdk.openchat;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class OpenChatRoomInfo implements Parcelable {
    public static final Parcelable.Creator<OpenChatRoomInfo> CREATOR = (Parcelable.Creator) new ParcelCreator(22);
    public final String roomId;
    public final String landingPageUrl;

    public OpenChatRoomInfo(String roomId, String landingPageUrl) {
        this.roomId = roomId;
        this.landingPageUrl = landingPageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(roomId);
        parcel.writeString(landingPageUrl);
    }
}
