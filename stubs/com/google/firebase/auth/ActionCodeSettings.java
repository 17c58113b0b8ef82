// Stands in for Firebase Auth's ActionCodeSettings.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

public class ActionCodeSettings extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ActionCodeSettings> CREATOR = (Parcelable.Creator) new ParcelCreator(2);
    public final String url;
    public final String iosBundle;
    public final String iosAppStoreId;
    public final String androidPackageName;
    public final boolean androidInstallApp;
    public final String androidMinimumVersion;
    public final boolean handleCodeInApp;
    public final String locale;
    public final int requestType;
    public final String dynamicLinkDomain;
    public final String linkDomain;

    /**
     * This stub has a public constructor, where Firebase builds instances only through
     * ActionCodeSettings.newBuilder().
     */
    public ActionCodeSettings(String url, String iosBundle, String iosAppStoreId, String androidPackageName, boolean androidInstallApp, String androidMinimumVersion, boolean handleCodeInApp, String locale, int requestType, String dynamicLinkDomain, String linkDomain) {
        this.url = url;
        this.iosBundle = iosBundle;
        this.iosAppStoreId = iosAppStoreId;
        this.androidPackageName = androidPackageName;
        this.androidInstallApp = androidInstallApp;
        this.androidMinimumVersion = androidMinimumVersion;
        this.handleCodeInApp = handleCodeInApp;
        this.locale = locale;
        this.requestType = requestType;
        this.dynamicLinkDomain = dynamicLinkDomain;
        this.linkDomain = linkDomain;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, url, false);
        ParcelWriter.writeString(parcel, 2, iosBundle, false);
        ParcelWriter.writeString(parcel, 3, iosAppStoreId, false);
        ParcelWriter.writeString(parcel, 4, androidPackageName, false);
        ParcelWriter.writeBoolean(parcel, 5, androidInstallApp);
        ParcelWriter.writeString(parcel, 6, androidMinimumVersion, false);
        ParcelWriter.writeBoolean(parcel, 7, handleCodeInApp);
        ParcelWriter.writeString(parcel, 8, locale, false);
        ParcelWriter.writeInt(parcel, 9, requestType);
        ParcelWriter.writeString(parcel, 10, dynamicLinkDomain, false);
        ParcelWriter.writeString(parcel, 11, linkDomain, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
