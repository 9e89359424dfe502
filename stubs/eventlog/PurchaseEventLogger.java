// Stand-in for the Amazon Appstore IAP SDK's metrics logger (R8-renamed): events are kept in memory only.
package eventlog;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseEventLogger {
    private static final PurchaseEventLogger INSTANCE = new PurchaseEventLogger();
    private final List<Object[]> events = new ArrayList<>();

    public static PurchaseEventLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void logEvent(String name, Object row, long timeMillis) {
        events.add(new Object[]{name, row, timeMillis});
    }
}
