// Stand-in for Facebook ShareVideoContent: a video with its title and description to share.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.MultiTypeParcelCreator;

public class ShareVideoContent implements Parcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(3);

    public final String contentTitle;
    public final String contentDescription;
    public final ShareVideo video;

    public ShareVideoContent(String contentTitle, String contentDescription, ShareVideo video) {
        this.contentTitle = contentTitle;
        this.contentDescription = contentDescription;
        this.video = video;
    }

    @SuppressWarnings("deprecation")
    public ShareVideoContent(Parcel in) {
        contentTitle = in.readString();
        contentDescription = in.readString();
        video = in.readParcelable(ShareVideo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(contentTitle);
        out.writeString(contentDescription);
        out.writeParcelable(video, flags);
    }
}
