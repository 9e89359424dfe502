package emoji;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Loads the emoji font from the device's font provider, on the executor set before load. The
 * provider's font-fetching protocol is not available here, so loading reports a failure.
 */
public class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public final Context context;
    public final String authority;
    public Executor executor;

    public FontMetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    @Override
    public void load(MetadataLoadCallback callback) {
        Executor runOn;
        synchronized (lock) {
            runOn = executor;
        }
        Runnable task = () -> callback.onFailed(new IllegalStateException("Emoji font could not be fetched from " + authority));
        if (runOn != null) {
            runOn.execute(task);
        } else {
            task.run();
        }
    }
}
