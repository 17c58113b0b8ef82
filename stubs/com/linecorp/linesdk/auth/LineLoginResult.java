// Stands in for the LINE SDK's LineLoginResult.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineLoginResult implements Parcelable {
    private final LineApiResponseCode responseCode;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    public LineLoginResult(LineApiResponseCode code, LineCredential credential, LineApiError error) {
        this.responseCode = code;
        this.lineCredential = credential;
        this.errorData = error;
    }

    public static LineLoginResult internalError(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(message));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(responseCode.ordinal());
        // Only the token string is parcelled, so createFromParcel rebuilds a credential from it
        // alone; the SDK's result also parcels the profile, ID token and the rest of the
        // credential.
        out.writeString(lineCredential == null ? null : lineCredential.a.a);
        out.writeString(errorData.message);
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            LineApiResponseCode code = LineApiResponseCode.values()[in.readInt()];
            String token = in.readString();
            return new LineLoginResult(code, token == null ? null : new LineCredential(new LineAccessToken(token)), new LineApiError(in.readString()));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
