package messagerepo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Loads the user's messages from the server off the main thread, one job at a time. */
public final class MessageRepository {
    private static final MessageRepository INSTANCE = new MessageRepository();
    public final Executor executor = Executors.newSingleThreadExecutor();

    private MessageRepository() {
    }

    public static MessageRepository getInstance() {
        return INSTANCE;
    }
}
