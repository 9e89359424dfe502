package playback;

/**
 * One period of a timeline: its uid, the window it belongs to, its duration and where it starts
 * within that window.
 */
public final class Period {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs = -9223372036854775807L;
    public long positionInWindowUs;

    public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        return this;
    }

    /** The ad group played at a position; these periods carry no ads, so -1. */
    public int getIndexForPosition(long positionUs) {
        return -1;
    }
}
