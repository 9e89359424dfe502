package mediasource;

/** The track groups a media period exposes. */
public final class TrackBundleArray {
    public final int length;
    private final TrackBundle[] groups;

    public TrackBundleArray(TrackBundle[] groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackBundle get(int index) {
        return groups[index];
    }
}
