package player;

import playback.Timeline;

/**
 * A snapshot of what the player is playing: the timeline, the period being played (periodId),
 * the position it started from and the current position.
 */
public final class PlayerState {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long startPositionUs;
    public final long positionUs;
    public final int playbackState;

    public PlayerState(Timeline timeline, PeriodId periodId, long startPositionUs, long positionUs, int playbackState) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.positionUs = positionUs;
        this.playbackState = playbackState;
    }

    /** Which period is played; an ad when adGroupIndex is not -1. */
    public static final class PeriodId {
        public final Object periodUid;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;

        public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof PeriodId)) {
                return false;
            }
            PeriodId that = (PeriodId) other;
            return java.util.Objects.equals(periodUid, that.periodUid) && adGroupIndex == that.adGroupIndex
                    && adIndexInAdGroup == that.adIndexInAdGroup;
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(periodUid, adGroupIndex, adIndexInAdGroup);
        }
    }
}
