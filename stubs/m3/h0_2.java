// Stand-in for ExoPlayer's TrackGroup (R8 name m3.h0_2; ExoPlayer is not served): a is the track count.
package m3;

public class h0_2 {
    public final int a;

    public h0_2(int length) {
        this.a = length;
    }
}
