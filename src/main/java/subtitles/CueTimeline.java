package subtitles;

import java.util.List;

/** Subtitle cues by time. */
public interface CueTimeline {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<?> getCues(long timeUs);
}
