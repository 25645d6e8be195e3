package imaging;

import androidx.appcompat.app.f_2;

/** A picture file and the holder of the activity that wants it. */
public final class ImageRequest {
    public final String path;
    public final f_2 helper;

    public ImageRequest(String path, f_2 helper) {
        this.path = path;
        this.helper = helper;
    }
}
