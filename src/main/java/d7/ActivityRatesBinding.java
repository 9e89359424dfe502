package d7;

/**
 * A job bound to the event scheduler it works on.
 */
public final class ActivityRatesBinding {
    public final Object scheduler;

    public ActivityRatesBinding(Object scheduler) {
        this.scheduler = scheduler;
    }
}
