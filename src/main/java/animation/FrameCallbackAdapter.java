package animation;

import android.view.Choreographer;

/** Runs a task on the next frame; kind tells which task it is. */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final int kind;
    public final Runnable task;

    public FrameCallbackAdapter(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
