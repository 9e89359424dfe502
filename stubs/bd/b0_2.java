// Stand-in for media3's ExoPlayerImpl.ComponentListener (R8 name bd.b0_2; media3 is not served): the listener object of one player.
package bd;

public class b0_2 {
    /** The player this listener belongs to. */
    public final e0_2 a;

    public b0_2(e0_2 player) {
        this.a = player;
    }
}
