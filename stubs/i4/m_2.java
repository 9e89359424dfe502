// Stand-in for media3's Extractor (media3 extractor is not served), as named by R8.
package i4;

import java.io.IOException;

public interface m_2 {
    /** sniff */
    boolean h(i_2 input) throws IOException;

    /** getSniffFailureDetails */
    Object k();

    /** init(output) */
    void g(o_2 output);

    /** release; the stand-in holds nothing. */
    default void release() {
    }
}
