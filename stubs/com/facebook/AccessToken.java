// Stands in for the Facebook SDK's AccessToken.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Only a token and permissions; Facebook's AccessToken also holds an app id, user id and expiry
 * times.
 */
public class AccessToken implements Parcelable {
    public static final Parcelable.Creator<AccessToken> CREATOR = (Parcelable.Creator) new ParcelCreator(23);
    private final String token;
    private final Collection<String> permissions;

    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = permissions;
    }

    public AccessToken(Parcel parcel) {
        token = parcel.readString();
        permissions = parcel.createStringArrayList();
    }

    public String getToken() {
        return token;
    }

    public Collection<String> getPermissions() {
        return permissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(token);
        parcel.writeStringList(permissions == null ? null : new ArrayList<>(permissions));
    }
}
