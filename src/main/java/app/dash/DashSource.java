package app.dash;

import app.media.LoadEventInfo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A DASH media source, as far as its time offset load needs it: it reports load events to its
 * listeners, keeps the server time offset and processes the manifest once the offset is known.
 */
public class DashSource {
    /** Told about the loads of this source. */
    public interface LoadListener {
        void onLoadCompleted(LoadEventInfo info, int dataType);

        void onLoadCanceled(LoadEventInfo info, int dataType);

        void onLoadError(LoadEventInfo info, int dataType, IOException error, boolean wasCanceled);
    }

    /** Passes load events to every listener added. */
    public static final class EventDispatcher {
        public final ArrayList<LoadListener> listeners = new ArrayList<>();

        public void loadCompleted(LoadEventInfo info, int dataType) {
            for (LoadListener listener : listeners) {
                listener.onLoadCompleted(info, dataType);
            }
        }

        public void loadCanceled(LoadEventInfo info, int dataType, int trackType, Object trackFormat,
                int trackSelectionReason, Object trackSelectionData, long mediaStartTimeUs, long mediaEndTimeUs) {
            for (LoadListener listener : listeners) {
                listener.onLoadCanceled(info, dataType);
            }
        }

        public void loadError(LoadEventInfo info, int dataType, IOException error, boolean wasCanceled) {
            for (LoadListener listener : listeners) {
                listener.onLoadError(info, dataType, error, wasCanceled);
            }
        }
    }

    public final EventDispatcher eventDispatcher = new EventDispatcher();
    /** Decides about retries of failed loads. */
    public final Object loadErrorPolicy = new Object();
    /** Server time minus device elapsed time, in ms; 0 until a time offset load completes. */
    public long timeOffsetMs;
    /** How often the manifest was processed. */
    public int manifestProcessCount;
    public boolean refreshScheduled;

    /** Processes the manifest with what is known now; scheduleRefresh asks for a later refresh. */
    public void processManifest(boolean scheduleRefresh) {
        manifestProcessCount++;
        refreshScheduled = scheduleRefresh;
    }
}
