package app.session;

/** Runs a follow-up of a stream period on its handler: 0 finishes preparing, 1 updates loading-finished. */
public final class CheckoutSummary implements Runnable {
    public final ApiService period;
    public final int kind;

    public CheckoutSummary(ApiService period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                period.maybeFinishPrepare();
                return;
            default:
                period.updateLoadingFinished();
        }
    }
}
