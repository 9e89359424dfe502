package app.camera;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * Two uses share these four slots. As the network-type monitor: lock guards state (the current
 * network type) and holder keeps the listeners told of a change. As a store response builder:
 * handler is the request id, state the status code, lock the receipts and holder the user data.
 */
public final class CameraController {
    public Object handler;
    public Object holder;
    public Object lock = new Object();
    public int state;

    /** Records a new network type and tells each listener; an unchanged type tells nobody. */
    public static void notifyStateChanged(CameraController monitor, int networkType) {
        synchronized (monitor.lock) {
            if (monitor.state == networkType) {
                return;
            }
            monitor.state = networkType;
        }
        if (monitor.holder instanceof List) {
            for (Object listener : (List<?>) monitor.holder) {
                if (listener instanceof IntConsumer) {
                    ((IntConsumer) listener).accept(networkType);
                }
            }
        }
    }
}
