// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener (R8 name v3.m_2; the player library is not served): the listener of one player.
package v3;

public class m_2 {
    /** The player this listener belongs to. */
    public final p_2 a;

    public m_2(p_2 player) {
        this.a = player;
    }
}
