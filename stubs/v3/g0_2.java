// Stand-in for media3's PlaybackInfo (R8 name v3.g0_2; media3 is not served): a is the timeline.
package v3;

public class g0_2 {
    public final m3.g0_2 a;

    public g0_2(m3.g0_2 timeline) {
        this.a = timeline;
    }
}
