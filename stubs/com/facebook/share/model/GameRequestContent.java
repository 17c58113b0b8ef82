// Stands in for the Facebook SDK's GameRequestContent.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import java.util.List;

public class GameRequestContent implements Parcelable {
    public static final Parcelable.Creator<GameRequestContent> CREATOR = (Parcelable.Creator) new ParcelCreator(6);
    public final String message;
    public final List<String> recipients;
    public final String title;

    /**
     * Facebook's class also has data, action type, object id, filters and suggestions, absent
     * here.
     */
    public GameRequestContent(Parcel parcel) {
        message = parcel.readString();
        recipients = parcel.createStringArrayList();
        title = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(message);
        parcel.writeStringList(recipients);
        parcel.writeString(title);
    }
}
