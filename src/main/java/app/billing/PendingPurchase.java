package app.billing;

import java.util.ArrayList;
import java.util.List;

/** A purchase request waiting for its result; finished once, then taken off its owner's list. */
public final class PendingPurchase {
    /** Receives the request's result. */
    public interface Listener {
        void onResult(Object value);
    }

    /** Keeps the requests still waiting. */
    public static class Owner {
        public final List<PendingPurchase> pending = new ArrayList<>();
    }

    public final Owner owner;
    public final Listener listener;
    public Object value;
    public boolean done;

    public PendingPurchase(Owner owner, Listener listener) {
        this.owner = owner;
        this.listener = listener;
        owner.pending.add(this);
    }
}
