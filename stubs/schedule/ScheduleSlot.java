// Stand-in for an R8-renamed media-player track-selection internal: a candidate video track and its flags.
package schedule;

public class ScheduleSlot {
    public boolean enabled;
    public boolean available;
    public int priority;
    public int level;
    public Object config = new Object();

    /** Enabled tracks rank above disabled ones, then higher priority ranks above lower. */
    public static int compareSlots(ScheduleSlot a, ScheduleSlot b) {
        int c = Boolean.compare(a.enabled, b.enabled);
        return c != 0 ? c : Integer.compare(a.priority, b.priority);
    }
}
