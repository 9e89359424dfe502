package app.session;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A period of a streamed session: its track loads (wrappers), the tracks chosen for playback, the
 * seek positions pending, and whether it plays over TCP after UDP failed. -9223372036854775807 means
 * an unset position.
 */
public final class ApiService {
    /** Holds the listener the period reports to. */
    public static final class ListenerHolder {
        public Object listener;
    }

    /** The session client; state 1 = playing. */
    public static final class Client {
        public int state;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ListenerHolder listenerHolder = new ListenerHolder();
    public final Client client = new Client();
    public final ArrayList wrappers = new ArrayList();
    public final List selectedInfos = new ArrayList();
    public boolean usingTcp;
    public boolean prepared;
    public boolean loadingFinished;
    public boolean seekReset;
    public int bindRetries;
    public IOException playbackError;
    public IOException preparationError;
    public long pendingSeekUs = -9223372036854775807L;
    public long requestedSeekUs = -9223372036854775807L;
    public long pendingTcpSeekUs = -9223372036854775807L;

    /** Switches the loads to TCP after UDP failed; bind retries start over. */
    public static void retryWithTcp(ApiService period) {
        period.usingTcp = true;
        period.bindRetries = 0;
        period.pendingTcpSeekUs = period.pendingSeekUs;
    }

    public boolean isSeekPending() {
        return pendingSeekUs != -9223372036854775807L;
    }

    public void seekTo(long positionUs) {
        requestedSeekUs = positionUs;
        pendingSeekUs = positionUs;
    }

    /** The least buffered position of the unfinished loads; Long.MIN_VALUE when all are finished. */
    public long bufferedPositionUs() {
        long least = Long.MAX_VALUE;
        boolean any = false;
        for (Object item : wrappers) {
            ContactFilter wrapper = (ContactFilter) item;
            if (!wrapper.finished) {
                any = true;
                least = Math.min(least, wrapper.bufferedPositionUs);
            }
        }
        return any ? least : Long.MIN_VALUE;
    }

    /** Prepared once every load has its output. */
    public void maybeFinishPrepare() {
        if (prepared) {
            return;
        }
        for (Object item : wrappers) {
            if (((ContactFilter) item).output == null) {
                return;
            }
        }
        prepared = true;
    }

    public void updateLoadingFinished() {
        boolean finished = true;
        for (Object item : wrappers) {
            finished &= ((ContactFilter) item).finished;
        }
        loadingFinished = finished;
    }
}
