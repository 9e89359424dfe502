package app.sync;

import java.io.File;

/** Told when a download has been written completely to its file. */
public interface FileCallback {
    void onFileDownloaded(File file);
}
