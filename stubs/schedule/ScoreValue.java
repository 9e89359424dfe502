// Stand-in for an R8-renamed media-player track-selection internal: a comparable track score.
package schedule;

public class ScoreValue implements Comparable<ScoreValue> {
    public int score;

    public int compareWith(ScoreValue other) {
        return Integer.compare(score, other.score);
    }

    @Override
    public int compareTo(ScoreValue other) {
        return compareWith(other);
    }
}
