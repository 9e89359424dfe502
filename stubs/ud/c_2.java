// Stand-in for the media player's decoder input buffer (R8 name ud.c_2): the data and its buffer flags.
package ud;

import java.nio.ByteBuffer;

public class c_2 {
    public ByteBuffer d;
    public int flags;

    /** Whether every bit of flag is set. */
    public boolean i(int flag) {
        return (flags & flag) == flag;
    }
}
