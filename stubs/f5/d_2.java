// Stand-in for media3's Subtitle interface (not served), as named by R8: d = next event index, g = cues at
// a time, j = event time at an index, m = event count.
package f5;

import java.util.List;

public interface d_2 {
    int d(long time);

    List g(long time);

    long j(int index);

    int m();
}
