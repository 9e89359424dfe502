// Stand-in for ExoPlayer 2's Extractor (ExoPlayer is not served), as named by R8.
package hd;

import java.io.IOException;

public interface k_2 {
    /** sniff */
    boolean h(h_2 input) throws IOException;

    /** init(output) */
    void i(m_2 output);
}
