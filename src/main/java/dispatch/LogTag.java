package dispatch;

/** One period of a media timeline: its position in its window and its ad groups. */
public class LogTag {
    public Object uid;
    public long durationUs;
    public long positionInWindowUs;
    /** Start times of the ad groups, in microseconds, ascending. */
    public long[] adGroupTimesUs = new long[0];

    /** The index of the ad group that starts at or before the position, or -1. */
    public int getAdGroupIndexForPositionUs(long positionUs) {
        int index = -1;
        for (int i = 0; i < adGroupTimesUs.length; i++) {
            if (adGroupTimesUs[i] <= positionUs) {
                index = i;
            }
        }
        return index;
    }
}
