package player;

import android.util.Pair;

import media.Timeline;
import playback.Period;

/**
 * The playlist timeline: the timelines of the playlist's sources one after another. A period's
 * uid here is the pair (child index, uid in the child).
 */
public final class ShuffledTimeline extends Timeline {
    public final Timeline[] timelines;

    public ShuffledTimeline(Timeline[] timelines) {
        this.timelines = timelines;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (Timeline timeline : timelines) {
            count += timeline.getWindowCount();
        }
        return count;
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (Timeline timeline : timelines) {
            count += timeline.getPeriodCount();
        }
        return count;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair<?, ?> pair = (Pair<?, ?>) uid;
        if (!(pair.first instanceof Integer)) {
            return -1;
        }
        int child = (Integer) pair.first;
        if (child < 0 || child >= timelines.length) {
            return -1;
        }
        int inChild = timelines[child].getIndexOfPeriod(pair.second);
        if (inChild == -1) {
            return -1;
        }
        int offset = 0;
        for (int i = 0; i < child; i++) {
            offset += timelines[i].getPeriodCount();
        }
        return offset + inChild;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int index = periodIndex;
        for (int child = 0; child < timelines.length; child++) {
            int count = timelines[child].getPeriodCount();
            if (index < count) {
                return Pair.create(child, timelines[child].getUidOfPeriod(index));
            }
            index -= count;
        }
        throw new IndexOutOfBoundsException("period " + periodIndex);
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int index = periodIndex;
        int windowOffset = 0;
        for (int child = 0; child < timelines.length; child++) {
            Timeline timeline = timelines[child];
            int count = timeline.getPeriodCount();
            if (index < count) {
                timeline.getPeriod(index, period, setIds);
                period.windowIndex += windowOffset;
                if (setIds) {
                    period.uid = Pair.create(child, period.uid);
                }
                return period;
            }
            index -= count;
            windowOffset += timeline.getWindowCount();
        }
        throw new IndexOutOfBoundsException("period " + periodIndex);
    }
}
