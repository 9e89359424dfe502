// Stand-in for an R8-renamed SDK internal sorted by SortComparator kinds 19 and 20: a record with a rank and a weight.
package priority;

public class PriorityRecord {
    public int rank;
    public double weight;
}
