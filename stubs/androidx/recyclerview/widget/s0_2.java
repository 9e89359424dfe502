// Stand-in for the media player's playback-info update (R8 name under this package): a new state from the playback thread and the acknowledgements it carries.
package androidx.recyclerview.widget;

public final class s0_2 {
    /** Operations acknowledged by this update. */
    public int c;
    /** Whether the update carries a discontinuity reason (e). */
    public boolean d;
    public int e;
    /** The new player state. */
    public Object f;

    public s0_2(Object state) {
        this.f = state;
    }

    /** Records a discontinuity with this reason. */
    public void d(int reason) {
        this.d = true;
        this.e = reason;
    }

    public void a(int acks) {
        this.c += acks;
    }
}
