package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import security.PublicKeyFetcher;

/** Hands the loading outcome on, then shuts down the pool the loading ran on. */
public class MetadataLoadCallback {
    public final PublicKeyFetcher target;
    public final ThreadPoolExecutor executor;

    public MetadataLoadCallback(PublicKeyFetcher target, ThreadPoolExecutor executor) {
        this.target = target;
        this.executor = executor;
    }

    public void onLoaded(Object metadata) {
        try {
            target.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            target.onFailure(error);
        } finally {
            executor.shutdown();
        }
    }
}
