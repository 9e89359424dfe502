// Stand-in for an R8-renamed SDK internal sorted by SortComparator's default kind: an item with a time.
package items;

public class TimedItem {
    public long time;
}
