package app.store;

/** A step of a store client run on its thread; kind 1: the connection is up. */
public final class StoreTask implements Runnable {
    public final StoreClient client;
    public final int kind;

    public StoreTask(StoreClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default:
                client.onConnected();
                return;
        }
    }
}
