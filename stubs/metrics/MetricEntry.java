// Stand-in for an R8-renamed SDK internal sorted by SortComparator kinds 5 and 6: a metric with a rank and a weight.
package metrics;

public class MetricEntry {
    public int rank;
    public double weight;
}
