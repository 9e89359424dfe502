package camera;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.coachmark.OnboardingUtils;
import app.dispatch9.Camera2Control;
import capture.TaskDispatcherEntry;
import completer.Deferred;

/**
 * One camera: its open/close state (1 INITIALIZED, 2 PENDING_OPEN, 3 OPENING, 4 OPENED, 5 CLOSING,
 * 6 REOPENING, 7 RELEASING, 8 RELEASED), the use cases attached to it, its control and its
 * release future.
 */
public class CameraController {
    private static final String TAG = "CameraController";

    public final UseCaseTable taskDispatcher = new UseCaseTable();
    public final Camera2Control cameraControl = new Camera2Control();
    public final RetryHandler retryHandler = new RetryHandler();
    public CameraHandle handle = new CameraHandle();
    public int state = 1;
    /** The open camera device; null while closed. */
    public Object device;
    public ListenableFuture<Object> releaseFuture;
    public Deferred releaseCompleter;
    /** The capture session in use; null when none is open. */
    public Object session;
    /** Use cases whose session configuration is applied. */
    public final List<Object> appliedUseCases = new ArrayList<>();

    public void debugLog(String message, Throwable error) {
        Log.d(TAG, "{" + this + "} " + message, error);
    }

    public void setState(int state) {
        debugLog("Transitioning camera internal state: " + OnboardingUtils.cameraStateName(this.state)
                + " --> " + OnboardingUtils.cameraStateName(state), null);
        this.state = state;
    }

    /** Marks every use case in the collection attached. */
    public void attachUseCases(Collection<?> useCases) {
        for (Object useCase : useCases) {
            String name = useCase instanceof usecase.CheckedChangeListener
                    ? ((usecase.CheckedChangeListener) useCase).useCaseName() : String.valueOf(useCase);
            String key = name + useCase.hashCode();
            TaskDispatcherEntry entry = taskDispatcher.useCaseStates.get(key);
            if (entry == null) {
                entry = new TaskDispatcherEntry(useCase);
                taskDispatcher.useCaseStates.put(key, entry);
            }
            entry.attached = true;
        }
        refreshAttachedUseCases();
    }

    /** Re-reads which use cases are attached. */
    public void refreshAttachedUseCases() {
        appliedUseCases.clear();
        appliedUseCases.addAll(taskDispatcher.attachedUseCases());
    }

    public void refreshSessionConfig() {
        cameraControl.refresh();
    }

    public void applyAttachedUseCases() {
        refreshAttachedUseCases();
    }

    /** Closes the session and opens a new one with the attached use cases. */
    public void reopenSession() {
        closeSession();
        session = new ArrayList<>(appliedUseCases);
    }

    public void closeSession() {
        session = null;
        if (state == 5 || state == 7) {
            device = null;
            if (canFinishClose()) {
                finishClose();
            }
        }
    }

    /** The camera can finish closing once no session and no device remain. */
    public boolean canFinishClose() {
        return session == null && device == null;
    }

    /** Ends a close: RELEASING becomes RELEASED (completing the release), anything else INITIALIZED. */
    public void finishClose() {
        if (state == 7) {
            setState(8);
            if (releaseCompleter != null) {
                releaseCompleter.set(null);
                releaseCompleter = null;
            }
        } else {
            setState(1);
        }
    }

    /** Use case attachment states keyed by use case name plus hash code. */
    public static final class UseCaseTable {
        public final HashMap<String, TaskDispatcherEntry> useCaseStates = new HashMap<>();

        public Collection<Object> attachedUseCases() {
            List<Object> attached = new ArrayList<>();
            for (TaskDispatcherEntry entry : useCaseStates.values()) {
                if (entry.attached) {
                    attached.add(entry.useCase);
                }
            }
            return attached;
        }
    }

    /** A scheduled reopen; cancel() is true when one was pending. */
    public static final class RetryHandler {
        public Runnable pending;
        public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        public boolean cancel() {
            if (pending == null) {
                return false;
            }
            handler.removeCallbacks(pending);
            pending = null;
            return true;
        }
    }
}
