// Stand-in for the media player library's pair of times (the player library is not served).
package timing;

public class Pair {
    public final long first;
    public final long second;

    public Pair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
