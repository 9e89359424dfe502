package app.subtitles;

import java.util.List;

/** Cues parsed from one sample, with their start and end time (-9223372036854775807 = unset). */
public final class TimedCues {
    public final List cues;
    public final long startTimeUs;
    public final long endTimeUs;

    public TimedCues(List cues, long startTimeUs, long endTimeUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
