// Stand-in for an R8-renamed media-player track-selection internal: a track compared by priority.
package schedule;

public class PriorityItem {
    public int priority;

    public int compareWith(PriorityItem other) {
        return Integer.compare(priority, other.priority);
    }
}
