package app.loading;

import java.io.IOException;

/** Told how a load task ended: completed, canceled or failed (then it decides about a retry). */
public interface SourceListener {
    void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    LoadErrorDecision onLoadError(LoadTask task, IOException error, int errorCount);
}
