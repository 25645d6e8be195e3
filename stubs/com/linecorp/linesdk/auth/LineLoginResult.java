// Stand-in for LINE SDK LineLoginResult: the response code, the credential and the error of a login.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;

public final class LineLoginResult implements Parcelable {
    /**
     * Three codes only; the LINE SDK's LineApiResponseCode also has SERVER_ERROR, NETWORK_ERROR
     * and AUTHENTICATION_AGENT_ERROR.
     */
    public enum Code { SUCCESS, CANCEL, INTERNAL_ERROR }

    private final Code responseCode;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    public LineLoginResult(Code code, LineCredential credential, LineApiError error) {
        this.responseCode = code;
        this.lineCredential = credential;
        this.errorData = error;
    }

    /** An internal error with its message. */
    public static LineLoginResult internalError(String message) {
        return new LineLoginResult(Code.INTERNAL_ERROR, null, new LineApiError(message));
    }

    public Code getResponseCode() {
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

    /**
     * Writes only the code, token string and error message, so a read-back result has no profile
     * or ID token, unlike the LINE SDK's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseCode.ordinal());
        dest.writeString(lineCredential == null ? null : lineCredential.getAccessToken().getTokenString());
        dest.writeString(errorData == null ? null : errorData.message);
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            Code code = Code.values()[in.readInt()];
            String token = in.readString();
            String error = in.readString();
            return new LineLoginResult(code, token == null ? null : new LineCredential(token), error == null ? null : new LineApiError(error));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
