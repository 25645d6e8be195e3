package analytics.queue;

/** The advertising id and whether the user limited ad tracking. */
public final class AdIdInfo {
    public final String adId;
    public final boolean limitAdTracking;

    public AdIdInfo(String adId, boolean limitAdTracking) {
        this.adId = adId;
        this.limitAdTracking = limitAdTracking;
    }
}
