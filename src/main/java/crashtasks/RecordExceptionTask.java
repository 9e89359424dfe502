package crashtasks;

import crashreporting.AnalyticsCore;

/** Records one non-fatal exception on the crash-reporting core. */
public class RecordExceptionTask implements Runnable {
    private final AnalyticsCore.Core core;
    private final Throwable throwable;

    public RecordExceptionTask(AnalyticsCore.Core core, Throwable throwable) {
        this.core = core;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        core.record(throwable);
    }
}
