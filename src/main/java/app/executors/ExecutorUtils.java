package app.executors;

import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Executors and checks for the camera session code.
 */
public final class ExecutorUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_EXECUTOR = MAIN::post;

    private ExecutorUtils() {
    }

    public static InlineExecutor inlineExecutor() {
        return InlineExecutor.INSTANCE;
    }

    public static Executor mainExecutor() {
        return MAIN_EXECUTOR;
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** Sets each capture request option of options (CaptureRequest.Key to value) on builder. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void applyOptions(CaptureRequest.Builder builder, Object options) {
        if (!(options instanceof Map)) {
            return;
        }
        for (Map.Entry entry : ((Map<Object, Object>) options).entrySet()) {
            if (entry.getKey() instanceof CaptureRequest.Key) {
                builder.set((CaptureRequest.Key) entry.getKey(), entry.getValue());
            }
        }
    }
}
