// Stand-in for LINE SDK LineLoginResult: a = the response code, f = the credential, i = the error.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;

public final class LineLoginResult implements Parcelable {
    public enum Code { SUCCESS, CANCEL, INTERNAL_ERROR }

    public final Code a;
    public final LineCredential f;
    public final LineApiError i;

    public LineLoginResult(Code code, LineCredential credential, LineApiError error) {
        this.a = code;
        this.f = credential;
        this.i = error;
    }

    /** An internal error with its message. */
    public static LineLoginResult b(String message) {
        return new LineLoginResult(Code.INTERNAL_ERROR, null, new LineApiError(message));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a.ordinal());
        dest.writeString(f == null ? null : f.a.a);
        dest.writeString(i == null ? null : i.message);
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
