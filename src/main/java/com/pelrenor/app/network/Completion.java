package com.pelrenor.app.network;

/**
 * Parameterless callback run when an operation finishes.
 */
public interface Completion {
    void run();
}
