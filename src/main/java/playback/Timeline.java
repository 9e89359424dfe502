package playback;

/**
 * The structure of what a player plays: windows, each made of periods.
 */
public abstract class Timeline {
    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    /** The index of the period with this uid, or -1. */
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    /** Fills period with the period at periodIndex; setIds also fills its id and uid. */
    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }
}
