// Stand-in for Facebook ShareStoryContent: a story's background colours and attribution link.
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.MultiTypeParcelCreator;

public class ShareStoryContent implements Parcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(1);

    /**
     * Facebook's version, built through its Builder, also carries background and sticker assets.
     */
    public final List<String> backgroundColorList;
    public final String attributionLink;

    public ShareStoryContent(List<String> backgroundColorList, String attributionLink) {
        this.backgroundColorList = backgroundColorList;
        this.attributionLink = attributionLink;
    }

    public ShareStoryContent(Parcel in) {
        backgroundColorList = in.createStringArrayList();
        attributionLink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(backgroundColorList);
        out.writeString(attributionLink);
    }
}
