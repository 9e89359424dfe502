// Stand-in for a Cronet internal interface (R8 name org.chromium.net.c_2; Cronet is not served): a data source that can be closed and read as a file channel.
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface c_2 {
    /** Releases the source; nothing to release by default. */
    default void r() {
    }

    /** The source as a file channel; unsupported by default. */
    default FileChannel s() throws IOException {
        throw new IOException("no file channel");
    }
}
