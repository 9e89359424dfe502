package player;

import java.util.ArrayList;
import java.util.List;

import playback.Period;
import playback.Timeline;

/**
 * The app-facing side of a player: the state it shows, the playlist sources, and the state
 * updates from the playback thread that are still to be applied.
 */
public class PlayerConstants {
    public PlayerState playerState = new PlayerState(media.Timeline.EMPTY, new PlayerState.PeriodId(new Object(), -1, -1), 0L, 0L, 1);
    public final List<Object> holders = new ArrayList<>();
    public final Period period = new Period();
    /** Updates sent to the playback thread and not yet acknowledged. */
    public int pendingUpdates;
    public int pendingReason;
    public boolean hasPendingReason;
    /** Window and position shown while the timeline is empty (-1 / 0 when none). */
    public int maskedIndex = -1;
    public long maskedPositionMs;
    public int timelineChangeReason;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public long discontinuityPositionUs;

    public Timeline getCurrentTimeline() {
        return playerState.timeline;
    }

    /** State is only read and written on the application thread; nothing to bring up to date. */
    public void updateState() {
    }

    public boolean isPlayingAd() {
        return playerState.periodId.isAd();
    }

    public long getCurrentPosition() {
        if (playerState.timeline.isEmpty()) {
            return maskedPositionMs;
        }
        return playerState.positionUs / 1000;
    }

    public int getCurrentWindowIndex() {
        if (playerState.timeline.isEmpty()) {
            return maskedIndex == -1 ? 0 : maskedIndex;
        }
        return playerState.timeline.getPeriodByUid(playerState.periodId.periodUid, period).windowIndex;
    }

    public int getCurrentAdGroupIndex() {
        return isPlayingAd() ? playerState.periodId.adGroupIndex : -1;
    }

    /** Shows a new state and records why it changed. */
    public void applyState(PlayerState state, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int oldMaskingIndex) {
        this.playerState = state;
        this.timelineChangeReason = timelineChangeReason;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
        this.discontinuityPositionUs = discontinuityPositionUs;
    }
}
