package handlers;

import java.io.IOException;

import dash.DashSource;
import mediasource.LoadEventData;
import mediautil.MediaLog;
import upstream.LoadCallback;
import upstream.LoadTask;
import upstream.ParsingLoad;
import upstream.RetryDecision;
import upstream.TaskLoader;

/**
 * Load callback whose kind picks the role; 14: the clock-sync load of a DASH source, which sets the
 * source's time offset from the loaded server time and then processes the manifest.
 */
public final class CallbackSwitch implements LoadCallback {
    private final Object target;
    private final int kind;

    public CallbackSwitch(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLoadCompleted(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs) {
        switch (kind) {
            case 14: {
                ParsingLoad load = (ParsingLoad) loadable;
                DashSource source = (DashSource) target;
                source.eventDispatcher.loadCompleted(new LoadEventData(load.spec), load.dataType);
                source.elapsedRealtimeOffsetMs = (Long) load.result - elapsedRealtimeMs;
                source.processManifest(true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLoadCanceled(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        switch (kind) {
            case 14: {
                ParsingLoad load = (ParsingLoad) loadable;
                ((DashSource) target).eventDispatcher.loadCanceled(new LoadEventData(load.spec), load.dataType, -1,
                        null, 0, null, -9223372036854775807L, -9223372036854775807L);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public RetryDecision onLoadError(LoadTask loadable, IOException error, int errorCount) {
        switch (kind) {
            case 14: {
                ParsingLoad load = (ParsingLoad) loadable;
                DashSource source = (DashSource) target;
                source.eventDispatcher.loadError(new LoadEventData(load.spec), load.dataType, error, true);
                MediaLog.error("DashMediaSource", "Failed to resolve time offset.", error);
                source.processManifest(true);
                return TaskLoader.NO_RETRY;
            }
            default:
                return TaskLoader.NO_RETRY;
        }
    }
}
