// Stand-in for ExoPlayer 2's DataReader (ExoPlayer is not served), as named by R8.
package bf;

import java.io.IOException;

public interface l_2 {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
