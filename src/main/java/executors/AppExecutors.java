package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's shared background executor, for short work kept off the main thread. */
public final class AppExecutors {
    public static final AppExecutors instance = new AppExecutors();

    public final Executor executor = Executors.newSingleThreadExecutor();
}
