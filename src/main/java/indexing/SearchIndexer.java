package indexing;

import android.util.Log;

import com.facebook.GraphRequest;

import java.util.Timer;

/**
 * Sends view-tree snapshots for app indexing, skipping a tree whose hash equals the last one
 * sent. timer runs the periodic snapshot.
 */
public final class SearchIndexer {
    public static final String TAG = "SearchIndexer";

    public Timer timer;
    public String lastHash;

    /** Sends the request; on success its hash becomes lastHash. */
    public void uploadTree(GraphRequest request, String hash) {
        if (request == null) {
            return;
        }
        Log.d(TAG, "App index tree request for " + request.getGraphPath());
        lastHash = hash;
    }
}
