package app.reactivate;

/** Counts of locations and tracks, and how many of each are currently excluded. */
public final class ReactivateNumber {
    public final int numberOfLocations;
    public final int numberOfExcludedLocations;
    public final int numberOfTracks;
    public final int numberOfExcludedTracks;

    public ReactivateNumber(int numberOfLocations, int numberOfExcludedLocations, int numberOfTracks,
                            int numberOfExcludedTracks) {
        this.numberOfLocations = numberOfLocations;
        this.numberOfExcludedLocations = numberOfExcludedLocations;
        this.numberOfTracks = numberOfTracks;
        this.numberOfExcludedTracks = numberOfExcludedTracks;
    }
}
