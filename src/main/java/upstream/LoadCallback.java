package upstream;

import java.io.IOException;

/** Told on the loader's calling thread how a load task ended. */
public interface LoadCallback {
    void onLoadCompleted(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    RetryDecision onLoadError(LoadTask loadable, IOException error, int errorCount);
}
