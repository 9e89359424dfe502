// Stand-in for ExoPlayer's SonicAudioProcessor (ExoPlayer is not served), as named by R8.
package dd;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class o0_2 implements o_2 {
    /** pendingOutputSampleRate */
    public int b;
    /** speed */
    public float c;
    /** pitch */
    public float d;
    public n_2 e;
    public n_2 f;
    public n_2 g;
    public n_2 h;
    public ByteBuffer k;
    public ShortBuffer l;
    public ByteBuffer m;
}
