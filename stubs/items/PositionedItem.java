// Stand-in for an R8-renamed SDK internal sorted by SortComparator kind 28: an item at a position.
package items;

public class PositionedItem {
    public static class Position {
        public int index;
    }

    public Position position = new Position();
}
