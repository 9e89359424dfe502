// Stand-in for Firebase's heartbeat storage: one heartbeat per day and key, kept in memory.
package heartbeat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HeartbeatStore {
    public static final String defaultKey = "fire-global";

    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "heartbeat-store");
        thread.setDaemon(true);
        return thread;
    });
    private final HashMap<String, String> lastDates = new HashMap<>();

    /** True when no heartbeat was stored for the key on the (UTC) day of the given time. */
    public synchronized boolean isDue(String key, long timeMillis) {
        return !dateString(timeMillis).equals(lastDates.get(key));
    }

    public String dateString(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }

    /** Stores the day's heartbeat under the default key. */
    public synchronized void storeDate(String date) {
        lastDates.put(defaultKey, date);
    }
}
