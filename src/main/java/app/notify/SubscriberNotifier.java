package app.notify;

import app.rollouts.RolloutsSnapshot;
import app.subscribers.RolloutsSubscriber;

/** Kind 0: hands one rollouts snapshot to a subscriber, on whatever thread runs it. */
public final class SubscriberNotifier implements Runnable {
    public final RolloutsSubscriber subscriber;
    public final RolloutsSnapshot rollouts;
    public final int kind;

    public SubscriberNotifier(RolloutsSubscriber subscriber, RolloutsSnapshot rollouts, int kind) {
        this.subscriber = subscriber;
        this.rollouts = rollouts;
        this.kind = kind;
    }

    @Override
    public void run() {
        subscriber.onRolloutsStateChanged(rollouts);
    }
}
