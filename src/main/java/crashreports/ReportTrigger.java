package crashreports;

/** Starts sending reports once the app's settings are known. */
public final class ReportTrigger {
    public final ReportController controller;

    public ReportTrigger(ReportController controller) {
        this.controller = controller;
    }
}
