package storage;

import java.io.File;
import java.io.IOException;

/**
 * Wraps a storage I/O failure with the file it concerns.
 */
public final class StorageExceptionFactory {
    private StorageExceptionFactory() {
    }

    public static IOException create(File file, IOException cause) {
        return new IOException("I/O error for file " + file.getAbsolutePath() + ": " + cause.getMessage(), cause);
    }
}
