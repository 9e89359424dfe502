package camera;

import java.util.LinkedHashSet;

/**
 * One capture session, the repository of sessions it belongs to, and the callback told when it
 * closes.
 */
public class CaptureSession {
    public final Repository sessionRepository;
    public final StateCallback stateCallback;
    /** The future of the session's pending request, cleared once it completes. */
    public Object pendingFuture;

    public CaptureSession(Repository sessionRepository, StateCallback stateCallback) {
        this.sessionRepository = sessionRepository;
        this.stateCallback = stateCallback;
    }

    /** Sessions being created and being closed, guarded by lock. */
    public static final class Repository {
        public final Object lock = new Object();
        public final LinkedHashSet<Object> creatingSessions = new LinkedHashSet<>();
        public final LinkedHashSet<Object> closingSessions = new LinkedHashSet<>();
    }

    public interface StateCallback {
        void onSessionClosed(CaptureSession session);
    }
}
