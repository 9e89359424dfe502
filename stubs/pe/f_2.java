// Stand-in for ExoPlayer's Subtitle interface (not served), as named by R8: d = next event index, g = cues at
// a time, j = event time at an index, m = event count.
package pe;

import java.util.List;

public interface f_2 {
    int d(long time);

    List g(long time);

    long j(int index);

    int m();
}
