package callbacks;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import com.pelrenor.app.views.AccountManagement;

/** Runnables told apart by a case id, each acting on the values captured with it. */
public final class IndexedCallback implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object value;

    public IndexedCallback(int caseId, Object target, Object value) {
        this.caseId = caseId;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 20: {
                // The "enabled for free" dialog was confirmed: the user keeps the subscription with
                // the add-on on, so the cancel screen is left.
                AccountManagement screen = (AccountManagement) target;
                AnalyticsLogger.getInstance().logEventWithLabel(screen.getScreen(), AnalyticsEvent.tapButton, (String) value);
                screen.finish();
                return;
            }
            default:
                return;
        }
    }
}
