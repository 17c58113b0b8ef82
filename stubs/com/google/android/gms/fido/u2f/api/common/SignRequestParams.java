// Stands in for Play services FIDO's U2F SignRequestParams.
package com.google.android.gms.fido.u2f.api.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

import java.util.List;

public class SignRequestParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignRequestParams> CREATOR = (Parcelable.Creator) new ParcelCreator(28);
    public final Integer requestId;
    public final Double timeoutSeconds;
    public final Uri appId;
    public final byte[] defaultChallenge;
    public final List<RegisteredKey> registeredKeys;
    public final ChannelIdValue channelIdValue;
    public final String displayHint;

    public SignRequestParams(Integer requestId, Double timeoutSeconds, Uri appId, byte[] defaultChallenge, List<RegisteredKey> registeredKeys, ChannelIdValue channelIdValue, String displayHint) {
        this.requestId = requestId;
        this.timeoutSeconds = timeoutSeconds;
        this.appId = appId;
        this.defaultChallenge = defaultChallenge;
        this.registeredKeys = registeredKeys;
        this.channelIdValue = channelIdValue;
        this.displayHint = displayHint;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeIntegerObject(parcel, 2, requestId, false);
        ParcelWriter.writeDoubleObject(parcel, 3, timeoutSeconds, false);
        ParcelWriter.writeParcelable(parcel, 4, appId, flags, false);
        ParcelWriter.writeByteArray(parcel, 5, defaultChallenge, false);
        ParcelWriter.writeTypedList(parcel, 6, registeredKeys, false);
        ParcelWriter.writeParcelable(parcel, 7, channelIdValue, flags, false);
        ParcelWriter.writeString(parcel, 8, displayHint, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
