// Stands in for Play services FIDO's FIDO2 ErrorCode, parcelled as its bare code.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import app.parcel.UnknownCodeException;

public enum ErrorCode implements Parcelable {
    NOT_SUPPORTED_ERR(9),
    INVALID_STATE_ERR(11),
    SECURITY_ERR(18),
    NETWORK_ERR(19),
    ABORT_ERR(20),
    TIMEOUT_ERR(23),
    ENCODING_ERR(27),
    UNKNOWN_ERR(28),
    CONSTRAINT_ERR(29),
    DATA_ERR(30),
    NOT_ALLOWED_ERR(35),
    ATTESTATION_NOT_PRIVATE_ERR(36);

    public static final Parcelable.Creator<ErrorCode> CREATOR = (Parcelable.Creator) new ParcelCreator(0);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /** The constant with this code. */
    public static ErrorCode toErrorCode(int code) throws UnknownCodeException {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        // An unknown code throws UnknownCodeException here, unlike Play services, which throws
        // ErrorCode.UnsupportedErrCodeException.
        throw new UnknownCodeException(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
    }
}
