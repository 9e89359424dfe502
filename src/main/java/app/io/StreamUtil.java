package app.io;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class StreamUtil {
    private StreamUtil() {}

    /** Closes the stream, ignoring a null stream and any error. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
