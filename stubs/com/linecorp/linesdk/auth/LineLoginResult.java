// Stands in for the LINE SDK's LineLoginResult (R8 names: a = code, f = credential, i = error; b = internalError).
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineLoginResult implements Parcelable {
    public final LineApiResponseCode a;
    public final LineCredential f;
    public final LineApiError i;

    public LineLoginResult(LineApiResponseCode code, LineCredential credential, LineApiError error) {
        this.a = code;
        this.f = credential;
        this.i = error;
    }

    public static LineLoginResult b(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(message));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a.ordinal());
        out.writeString(f == null ? null : f.a.a);
        out.writeString(i.message);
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
