// Stand-in for Facebook ShareVideo: a video to share, by its local uri.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.MultiTypeParcelCreator;

public class ShareVideo implements Parcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(2);

    public final Uri localUrl;

    public ShareVideo(Uri localUrl) {
        this.localUrl = localUrl;
    }

    public ShareVideo(Parcel in) {
        localUrl = Uri.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Uri.writeToParcel(out, localUrl);
    }
}
