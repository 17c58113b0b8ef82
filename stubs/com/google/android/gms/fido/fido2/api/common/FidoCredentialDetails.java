// Stands in for Play services FIDO's FidoCredentialDetails.
package com.google.android.gms.fido.fido2.api.common;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.parcel.ParcelCreator;
import writer.ParcelWriter;

public class FidoCredentialDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FidoCredentialDetails> CREATOR = (Parcelable.Creator) new ParcelCreator(2);
    public final String userName;
    public final String displayName;
    public final byte[] userId;
    public final byte[] credentialId;
    public final boolean discoverable;
    public final boolean paymentCredential;
    public final long lastUsedTime;
    public final Account account;
    public final boolean backupEligible;

    public FidoCredentialDetails(String userName, String displayName, byte[] userId, byte[] credentialId, boolean discoverable, boolean paymentCredential, long lastUsedTime, Account account, boolean backupEligible) {
        this.userName = userName;
        this.displayName = displayName;
        this.userId = userId;
        this.credentialId = credentialId;
        this.discoverable = discoverable;
        this.paymentCredential = paymentCredential;
        this.lastUsedTime = lastUsedTime;
        this.account = account;
        this.backupEligible = backupEligible;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, userName, false);
        ParcelWriter.writeString(parcel, 2, displayName, false);
        ParcelWriter.writeByteArray(parcel, 3, userId, false);
        ParcelWriter.writeByteArray(parcel, 4, credentialId, false);
        ParcelWriter.writeBoolean(parcel, 5, discoverable);
        ParcelWriter.writeBoolean(parcel, 6, paymentCredential);
        ParcelWriter.writeLong(parcel, 7, lastUsedTime);
        ParcelWriter.writeParcelable(parcel, 8, account, flags, false);
        ParcelWriter.writeBoolean(parcel, 9, backupEligible);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
