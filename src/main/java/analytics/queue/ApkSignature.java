package analytics.queue;

/** An APK Signing Block as stored in the file. */
public final class ApkSignature {
    private final byte[] data;

    public ApkSignature(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
