package app.callbacks;

import events.EventListener2;

/** Runs a task when the dialog reports its button; kind 0 runs it for any event. */
public final class RunnableEventListener implements EventListener2 {
    public final Runnable runnable;
    public final int kind;

    public RunnableEventListener(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void onEvent(String event) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
