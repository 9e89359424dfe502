package com.pelrenor.app.network;

/**
 * Parameterless callback run when an operation finishes.
 */
public interface Completion {
    void run();

    /** The network connection was lost: the operation is over. */
    default void onConnectionLost() {
        run();
    }
}
