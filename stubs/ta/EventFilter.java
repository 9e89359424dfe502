// Stand-in for the Facebook SDK's restrictive-data filter of app events: its switch only.
package ta;

public final class EventFilter {
    public static final EventFilter INSTANCE = new EventFilter();
    public static boolean enabled;

    private EventFilter() {
    }
}
