package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import dashmanifest.StreamManifest;
import mediasource.LoadEventData;
import upstream.LoadCallback;
import upstream.ParsingLoad;
import upstream.TaskLoader;

/** A DASH media source: loads its manifest, keeps it fresh when live, and syncs its clock to the server. */
public class DashSource {
    /** How often a failed load of a data type is retried. */
    public static class LoadErrorPolicy {
        public int minRetryCount(int dataType) {
            return dataType == 7 ? 6 : 3;
        }
    }

    /** Listens to load events and to each processed manifest. */
    public interface Listener {
        void onLoadEvent(String event, LoadEventData data, int dataType, IOException error);

        void onManifestProcessed(StreamManifest manifest, long elapsedRealtimeOffsetMs);
    }

    /** Sends load events to the listeners. */
    public final class EventDispatcher {
        public void loadStarted(LoadEventData data, int dataType, int trackType, Object format, int selectionReason,
                Object selectionData, long mediaStartTimeUs, long mediaEndTimeUs) {
            dispatch("started", data, dataType, null);
        }

        public void loadCompleted(LoadEventData data, int dataType) {
            dispatch("completed", data, dataType, null);
        }

        public void loadCanceled(LoadEventData data, int dataType, int trackType, Object format, int selectionReason,
                Object selectionData, long mediaStartTimeUs, long mediaEndTimeUs) {
            dispatch("canceled", data, dataType, null);
        }

        public void loadError(LoadEventData data, int dataType, IOException error, boolean wasCanceled) {
            dispatch(wasCanceled ? "error" : "error-retry", data, dataType, error);
        }

        private void dispatch(String event, LoadEventData data, int dataType, IOException error) {
            for (Listener listener : listeners) {
                listener.onLoadEvent(event, data, dataType, error);
            }
        }
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy();
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public final ParsingLoad.Source dataSource = new ParsingLoad.Source();
    public final TaskLoader loader = new TaskLoader("DashSource");
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object manifestUriLock = new Object();
    public final Runnable refreshManifestTask = this::startLoadingManifest;

    public StreamManifest manifest;
    public Uri manifestUri;
    public ParsingLoad.Parser manifestParser;
    public LoadCallback manifestCallback;
    public IOException fatalError;
    public boolean manifestLoadPending;
    public long manifestLoadStartTimestampMs;
    public long manifestLoadEndTimestampMs;
    public long expiredPublishTimeUs = -9223372036854775807L;
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;
    public int staleReloadAttempts;
    public int firstPeriodId;

    public DashSource(Uri manifestUri) {
        this.manifestUri = manifestUri;
    }

    /** Loads the manifest again (for a live stream) once a parser and callback are set. */
    public void startLoadingManifest() {
        handler.removeCallbacks(refreshManifestTask);
        if (manifestParser == null || manifestCallback == null) {
            return;
        }
        Uri uri;
        synchronized (manifestUriLock) {
            uri = manifestUri;
        }
        manifestLoadPending = false;
        ParsingLoad load = new ParsingLoad(dataSource, uri, 4, manifestParser);
        loader.startLoading(load, manifestCallback, loadErrorPolicy.minRetryCount(4));
        eventDispatcher.loadStarted(new LoadEventData(load.spec), load.dataType, -1, null, 0, null,
                -9223372036854775807L, -9223372036854775807L);
    }

    /** Takes the wall-clock time offset from the device clock when no time server answers. */
    public void loadNtpTimeOffset() {
        elapsedRealtimeOffsetMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        processManifest(true);
    }

    /** Publishes the current manifest and, for a live stream, schedules its next refresh. */
    public void processManifest(boolean scheduleRefresh) {
        if (manifest == null) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onManifestProcessed(manifest, elapsedRealtimeOffsetMs);
        }
        if (scheduleRefresh && manifest.dynamic) {
            long delayMs = manifest.minUpdatePeriodMs > 0 ? manifest.minUpdatePeriodMs : 5000;
            long next = manifestLoadStartTimestampMs + delayMs - SystemClock.elapsedRealtime();
            handler.postDelayed(refreshManifestTask, Math.max(0, next));
        }
    }
}
