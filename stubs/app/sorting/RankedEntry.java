// Stand-in for an R8-renamed SDK internal sorted by SortComparator kinds 0 and 1: a ranked, scored entry with two keys.
package app.sorting;

public class RankedEntry {
    public int score;
    public int rank;
    public String primaryKey = "";
    public String secondaryKey = "";
}
