// Stand-in for an R8-renamed SDK internal sorted by SortComparator kind 23: an item with a score.
package scores;

public class ScoreItem {
    public double score;
}
