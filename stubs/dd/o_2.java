// Stand-in for ExoPlayer's AudioProcessor (ExoPlayer is not served), as named by R8.
package dd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface o_2 {
    /** EMPTY_BUFFER */
    ByteBuffer a = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
