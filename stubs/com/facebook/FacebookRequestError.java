// Stands in for the Facebook SDK's FacebookRequestError: a Graph request's error.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import parcel.ParcelCreator;

public class FacebookRequestError implements Parcelable {
    public static final Parcelable.Creator<FacebookRequestError> CREATOR = (Parcelable.Creator) new ParcelCreator(27);
    public final int requestStatusCode;
    public final int errorCode;
    public final int subErrorCode;
    public final String errorType;
    public final String errorMessage;
    public final String errorUserTitle;
    public final String errorUserMessage;
    public final JSONObject requestResultBody;
    public final JSONObject requestResult;
    public final boolean errorIsTransient;

    public FacebookRequestError(int requestStatusCode, int errorCode, int subErrorCode, String errorType,
            String errorMessage, String errorUserTitle, String errorUserMessage, JSONObject requestResultBody,
            JSONObject requestResult, boolean errorIsTransient) {
        this.requestStatusCode = requestStatusCode;
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.errorUserTitle = errorUserTitle;
        this.errorUserMessage = errorUserMessage;
        this.requestResultBody = requestResultBody;
        this.requestResult = requestResult;
        this.errorIsTransient = errorIsTransient;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Three ints and four strings; the JSON bodies and the transient flag are not parcelled. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(requestStatusCode);
        parcel.writeInt(errorCode);
        parcel.writeInt(subErrorCode);
        parcel.writeString(errorType);
        parcel.writeString(errorMessage);
        parcel.writeString(errorUserTitle);
        parcel.writeString(errorUserMessage);
    }
}
