package indexing;

import java.util.TimerTask;

/**
 * The periodic step that snapshots the view tree of an activity and hands it to the indexer.
 */
public final class IndexingTask extends TimerTask {
    public final SearchIndexer indexer;
    public final Runnable snapshot;

    public IndexingTask(SearchIndexer indexer, Runnable snapshot) {
        this.indexer = indexer;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        snapshot.run();
    }
}
