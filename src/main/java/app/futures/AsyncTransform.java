package app.futures;

import app.concurrent.ListenableResult;

/**
 * Turns a value into a future of the next step.
 */
public interface AsyncTransform {
    ListenableResult apply(Object value) throws Exception;
}
