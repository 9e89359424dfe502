package app.ads2;

import eventdispatch.EventDispatcher;
import eventmodel.EventContext;
import eventmodel.EventRequest;

/** Event-scheduling work picked by kind; 3 stores a decorated event and schedules its upload. */
public final class ScheduleTask implements Runnable {
    public final Object target;
    public final Object request;
    public final Object event;
    public final int kind;

    public ScheduleTask(Object target, Object request, Object event, int kind) {
        this.target = target;
        this.request = request;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                EventDispatcher dispatcher = (EventDispatcher) target;
                dispatcher.persist((EventRequest) request, (EventContext) event);
                dispatcher.scheduleUpload((EventRequest) request);
                return;
            }
            default:
                return;
        }
    }
}
