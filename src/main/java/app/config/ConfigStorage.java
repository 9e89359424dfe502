package app.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * One stored set of remote config values (fetched or activated): the file it is kept in and the
 * executor its disk work runs on. The last written set is also kept in memory.
 */
public final class ConfigStorage {
    public final Executor executor;
    public final File file;
    public ConfigSnapshot cached;

    public ConfigStorage(Executor executor, File file) {
        this.executor = executor;
        this.file = file;
    }

    /** Writes snapshot to the file, replacing what was there, and keeps it as the cached set. */
    public synchronized Void write(ConfigSnapshot snapshot) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(snapshot.toJson().toString().getBytes(StandardCharsets.UTF_8));
        }
        cached = snapshot;
        return null;
    }

    /** Forgets the stored set, on disk and in memory. */
    public synchronized void clear() {
        cached = null;
        file.delete();
    }
}
