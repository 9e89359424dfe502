// Stand-in for ExoPlayer's ExtractorInput (R8 name hd.l_2; ExoPlayer is not served): reads from a media stream.
package hd;

import java.io.IOException;

public interface l_2 {
    /** Skips exactly length bytes. */
    void q(int length) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;
}
