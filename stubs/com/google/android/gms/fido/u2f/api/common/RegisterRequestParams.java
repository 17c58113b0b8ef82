// Stands in for Play services FIDO's U2F RegisterRequestParams.
package com.google.android.gms.fido.u2f.api.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

import java.util.List;

public class RegisterRequestParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisterRequestParams> CREATOR = (Parcelable.Creator) new ParcelCreator(25);
    public final Integer requestId;
    public final Double timeoutSeconds;
    public final Uri appId;
    public final List<RegisterRequest> registerRequests;
    public final List<RegisteredKey> registeredKeys;
    public final ChannelIdValue channelIdValue;
    public final String displayHint;

    public RegisterRequestParams(Integer requestId, Double timeoutSeconds, Uri appId, List<RegisterRequest> registerRequests, List<RegisteredKey> registeredKeys, ChannelIdValue channelIdValue, String displayHint) {
        this.requestId = requestId;
        this.timeoutSeconds = timeoutSeconds;
        this.appId = appId;
        this.registerRequests = registerRequests;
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
        ParcelWriter.writeTypedList(parcel, 5, registerRequests, false);
        ParcelWriter.writeTypedList(parcel, 6, registeredKeys, false);
        ParcelWriter.writeParcelable(parcel, 7, channelIdValue, flags, false);
        ParcelWriter.writeString(parcel, 8, displayHint, false);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
