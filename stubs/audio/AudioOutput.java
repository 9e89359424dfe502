// Stand-in for the media player's audio sink statics (the player library is not served): the shared executor that releases audio tracks off the playback thread, and its use count.
package audio;

import java.util.concurrent.ExecutorService;

public class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
