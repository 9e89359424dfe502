// Stand-in for Firebase's heartbeat job runnable: case 2 stores the day's heartbeat in the store.
package jobs;

import heartbeat.HeartbeatStore;

public class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object store;
    public final Object arg;

    public DispatchRunnable(int kind, Object store, Object arg) {
        this.kind = kind;
        this.store = store;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((HeartbeatStore) store).storeDate((String) arg);
        }
    }
}
