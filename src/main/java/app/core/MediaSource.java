package app.core;

import java.util.Objects;

/**
 * Identifies one media period: the period's uid, its window, and for an ad the ad group (-1 for
 * content); positionMs is where playback of it starts.
 */
public class MediaSource {
    public final Object periodUid;
    public final int windowIndex;
    public final int adGroupIndex;
    public final long positionMs;

    public MediaSource(Object periodUid, int windowIndex, int adGroupIndex, long positionMs) {
        this.periodUid = periodUid;
        this.windowIndex = windowIndex;
        this.adGroupIndex = adGroupIndex;
        this.positionMs = positionMs;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaSource)) {
            return false;
        }
        MediaSource other = (MediaSource) o;
        return Objects.equals(periodUid, other.periodUid) && windowIndex == other.windowIndex
                && adGroupIndex == other.adGroupIndex && positionMs == other.positionMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, windowIndex, adGroupIndex, positionMs);
    }
}
