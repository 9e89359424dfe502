package upstream;

import java.io.IOException;

/** Work a loader runs on its thread. */
public interface LoadTask {
    void load() throws IOException;

    void cancelLoad();
}
