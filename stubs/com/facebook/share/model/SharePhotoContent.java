// Stand-in for Facebook SharePhotoContent: the photos to share, by their uris.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.MultiTypeParcelCreator;

public class SharePhotoContent implements Parcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(0);

    /**
     * Facebook's class holds SharePhoto items built through its Builder, and this stub holds bare
     * uris.
     */
    public final List<Uri> photos;

    public SharePhotoContent(List<Uri> photos) {
        this.photos = photos;
    }

    public SharePhotoContent(Parcel in) {
        photos = in.createTypedArrayList(Uri.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(photos);
    }
}
