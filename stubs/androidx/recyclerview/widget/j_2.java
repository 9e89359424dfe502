// Stand-in for the media player's single-event subtitle (R8 name under this package, kind 7): the cues shown from timeUs on.
package androidx.recyclerview.widget;

public class j_2 {
    public final long timeUs;
    public final Object cues;
    public final int kind;

    public j_2(long timeUs, Object cues, int kind) {
        this.timeUs = timeUs;
        this.cues = cues;
        this.kind = kind;
    }
}
