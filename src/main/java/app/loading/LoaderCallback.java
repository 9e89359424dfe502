package app.loading;

import java.io.IOException;

/** Told how a load ended: done, cancelled or failed (then it decides whether to retry). */
public interface LoaderCallback {
    void onLoadDone(PhoneNumber loadable, long startTime, long endTime);

    void onLoadCancelled(PhoneNumber loadable, long startTime, long endTime, boolean released);

    LoadDecision onLoadFailed(PhoneNumber loadable, IOException error, int errorCount);
}
