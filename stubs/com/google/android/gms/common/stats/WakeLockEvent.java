// Stands in for Play services' wake-lock statistic WakeLockEvent.
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.ParcelCreator;
import writer.ParcelWriter;

import java.util.List;

public class WakeLockEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = (Parcelable.Creator) new ParcelCreator(1);
    public final int versionCode;
    public final long timeMillis;
    public final int eventType;
    public final String wakeLockName;
    public final int wakeLockType;
    public final List<String> callingPackages;
    public final String secondaryWakeLockName;
    public final long elapsedRealtime;
    public final int deviceState;
    public final String hostPackage;
    public final String codePackage;
    public final float beginPowerPercentage;
    public final long timeout;
    public final String customParams;
    public final boolean flag;

    public WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType, List<String> callingPackages, String secondaryWakeLockName, long elapsedRealtime, int deviceState, String hostPackage, String codePackage, float beginPowerPercentage, long timeout, String customParams, boolean flag) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.callingPackages = callingPackages;
        this.secondaryWakeLockName = secondaryWakeLockName;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.hostPackage = hostPackage;
        this.codePackage = codePackage;
        this.beginPowerPercentage = beginPowerPercentage;
        this.timeout = timeout;
        this.customParams = customParams;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeLong(parcel, 2, timeMillis);
        ParcelWriter.writeString(parcel, 4, wakeLockName, false);
        ParcelWriter.writeInt(parcel, 5, wakeLockType);
        ParcelWriter.writeStringList(parcel, 6, callingPackages, false);
        ParcelWriter.writeLong(parcel, 8, elapsedRealtime);
        ParcelWriter.writeString(parcel, 10, hostPackage, false);
        ParcelWriter.writeInt(parcel, 11, eventType);
        ParcelWriter.writeString(parcel, 12, secondaryWakeLockName, false);
        ParcelWriter.writeString(parcel, 13, codePackage, false);
        ParcelWriter.writeInt(parcel, 14, deviceState);
        ParcelWriter.writeFloat(parcel, 15, beginPowerPercentage);
        ParcelWriter.writeLong(parcel, 16, timeout);
        ParcelWriter.writeString(parcel, 17, customParams, false);
        ParcelWriter.writeBoolean(parcel, 18, flag);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
