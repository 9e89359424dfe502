// Stand-in for the media player's sequenceable loader (R8-renamed): a source that loads ahead in time.
package source;

public interface LoaderComponent {
    long getMinTimestamp();

    long getMinBufferedPosition();

    boolean hasPending();

    boolean drainUntil(long positionUs);

    void seekChildren(long positionUs);
}
