package app.tasks;

import app.callflow.HybridDispatcher;
import app.store.StoreClient;

import java.util.List;

/**
 * Delivers a callback's value on the receiver's thread. Kind 11: the products the store returned
 * go to the StoreClient the dispatcher wraps.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final HybridDispatcher dispatcher;
    public final Object value;

    public CallbackTask(int kind, HybridDispatcher dispatcher, Object value) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
            default:
                ((StoreClient) dispatcher.priorView).setProducts((List<?>) value);
                return;
        }
    }
}
