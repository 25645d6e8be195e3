package imaging;

/** A picture file and the holder of the activity that wants it. */
public final class ImageRequest {
    public final String path;
    public final ActivityHolder helper;

    public ImageRequest(String path, ActivityHolder helper) {
        this.path = path;
        this.helper = helper;
    }
}
