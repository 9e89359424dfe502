package dispatch;

/** A media timeline: its periods, looked up by index or uid. */
public interface ScheduleDeleteListener {
    boolean isEmpty();

    Object getUidOfPeriod(int periodIndex);

    int getIndexOfPeriod(Object uid);

    /** Fills period with the period at the index and returns it. */
    LogTag getPeriod(int periodIndex, LogTag period, boolean setIds);
}
