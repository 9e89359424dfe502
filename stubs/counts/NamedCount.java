// Stand-in for an R8-renamed SDK internal sorted by SortComparator kind 24: a name with a count.
package counts;

public class NamedCount {
    public int count;
    public String name = "";
}
