package app.session;

/** Reads one track's packets; before it starts it can be given the first timestamp and sequence. */
public final class ActivityRunnable {
    public boolean started;
    public long firstTimestamp = -9223372036854775807L;
    public int firstSequence = -1;
}
