package app.loading;

import android.net.Uri;

/**
 * A load task that reads a resource and parses it; result holds the parsed value once done, and
 * dataSource the address it was last read from.
 */
public final class ParsingTask implements LoadTask {
    /** The source a task reads from, with the address of its last read. */
    public static final class Source {
        public Uri lastUri;
    }

    public final long taskId;
    public final int type;
    public final Source dataSource = new Source();
    public Object result;

    public ParsingTask(long taskId, int type, Uri uri) {
        this.taskId = taskId;
        this.type = type;
        this.dataSource.lastUri = uri;
    }
}
