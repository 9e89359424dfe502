// Stand-in for ExoPlayer's DecoderInputBuffer (ExoPlayer is not served), as named by R8.
package fd;

public class f_2 {
    public java.nio.ByteBuffer data;
    public long timeUs;
}
