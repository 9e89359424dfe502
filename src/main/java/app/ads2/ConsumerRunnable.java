/*
 * Defers a handoff: when run, passes the stored Runnable to the stored ServerResponseHandler's
 * accept, making the same call for every mode value.
 */
package app.ads2;

import app.callbacks.ServerResponseHandler;

public final class ConsumerRunnable implements Runnable
{
    public final int mode;
    public final ServerResponseHandler consumer;
    public final Runnable runnable;

    public ConsumerRunnable(ServerResponseHandler a, Runnable b, int mode) {
        this.mode = mode;
        consumer = a;
        runnable = b;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                consumer.accept(runnable);
                break;
            default:
                consumer.accept(runnable);
                break;
        }
    }
}
