// Stand-in for media3's DataReader (media3 is not served), as named by R8.
package s3;

import java.io.IOException;

public interface f_2 {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
