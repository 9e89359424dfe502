// Stand-in for media3's AudioFocusManager (R8 name bd.d_2; media3 is not served): the focus state and the player listener it reports to.
package bd;

public class d_2 {
    /** The player's listener (b0_2), told of focus changes. */
    public Object f;
    /** 0 no focus, 1 focused, 2 lost transiently, 3 lost transiently with ducking. */
    public int state;

    /** Sets the focus state. */
    public void b(int newState) {
        this.state = newState;
    }

    /** Focus lost for good: the focus is given up. */
    public void a() {
        this.state = 0;
        this.f = null;
    }
}
