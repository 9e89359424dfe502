package app.tasks;

/** Carries the object a queued media event is dispatched for. */
public class CallableTaskHolder {
    public Object target;

    public CallableTaskHolder(Object target) {
        this.target = target;
    }
}
