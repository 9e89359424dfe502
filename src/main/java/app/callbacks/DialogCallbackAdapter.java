package app.callbacks;

import events.EventListener2;

/** Turns a dialog's event into a task: kind 1 runs the task (if any) when the dialog is confirmed. */
public final class DialogCallbackAdapter implements EventListener2 {
    public final Object task;
    public final int kind;

    public DialogCallbackAdapter(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onEvent(String event) {
        if (kind == 1 && task instanceof Runnable) {
            ((Runnable) task).run();
        }
    }
}
